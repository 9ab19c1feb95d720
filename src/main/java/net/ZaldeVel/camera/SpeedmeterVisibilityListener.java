package net.ZaldeVel.camera;

/**
 * Hears when the speed meter is shown or hidden.
 */
public interface SpeedmeterVisibilityListener
{
	void setShowSpeedmeter(boolean shown);
}
