package net.ZaldeVel.camera;

/**
 * Hears when the side meter is shown or hidden.
 */
public interface SideMeterVisibilityListener
{
	void setShowSideMeter(boolean shown);
}
