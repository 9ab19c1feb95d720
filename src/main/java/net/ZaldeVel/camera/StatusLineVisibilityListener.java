package net.ZaldeVel.camera;

/**
 * Hears when the status line is shown or hidden.
 */
public interface StatusLineVisibilityListener
{
	void setShowStatusLine(boolean shown);
}
