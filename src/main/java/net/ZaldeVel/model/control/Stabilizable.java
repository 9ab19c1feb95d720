package net.ZaldeVel.model.control;

/**
 * A camera steadied by smoothing and damping, as recorded with a camera path.
 */
public interface Stabilizable
{
	float getSmoothing();

	float getDamping();
}
