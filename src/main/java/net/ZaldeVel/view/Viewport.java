package net.ZaldeVel.view;

import org.openmali.vecmath2.Vector3f;

/**
 * The view values of a camera that PathRecorder samples into each keyframe.
 */
public interface Viewport
{
	Vector3f getUpVector();

	/** The value of control axis i, e.g. the zoom axis 0. */
	float getAxisValue(int i);

	/** The scale of control axis i. */
	float getAxisScale(int i);

	float getSpeed();

	/** The vertical field of view in degrees. */
	float getFov();

	float getNear();

	float getFar();
}
