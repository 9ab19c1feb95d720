package net.ZaldeVel.camera;

/**
 * Hears when the detail display is shown or hidden.
 */
public interface DetailDisplayVisibilityListener
{
	void setShowDetailDisplay(boolean shown);
}
