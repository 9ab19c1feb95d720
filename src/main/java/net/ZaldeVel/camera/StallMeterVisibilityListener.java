package net.ZaldeVel.camera;

/**
 * Hears when the stall meter is shown or hidden.
 */
public interface StallMeterVisibilityListener
{
	void setShowStallMeter(boolean shown);
}
