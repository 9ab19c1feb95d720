package net.ZaldeVel.camera;

/**
 * Hears when the g meter is shown or hidden.
 */
public interface GMeterVisibilityListener
{
	void setShowGmeter(boolean shown);
}
