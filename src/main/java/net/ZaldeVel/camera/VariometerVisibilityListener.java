package net.ZaldeVel.camera;

/**
 * Hears when the variometer is shown or hidden.
 */
public interface VariometerVisibilityListener
{
	void setShowVariometer(boolean shown);
}
