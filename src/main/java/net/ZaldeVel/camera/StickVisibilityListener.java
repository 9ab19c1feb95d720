package net.ZaldeVel.camera;

/**
 * Hears when the sticks display is shown or hidden.
 */
public interface StickVisibilityListener
{
	void setShowSticks(boolean shown);
}
