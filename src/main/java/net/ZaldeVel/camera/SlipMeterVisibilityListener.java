package net.ZaldeVel.camera;

/**
 * Hears when the slip meter is shown or hidden.
 */
public interface SlipMeterVisibilityListener
{
	void setShowSlipMeter(boolean shown);
}
