package net.ZaldeVel.camera;

/**
 * Hears when the HUD as a whole is shown or hidden.
 */
public interface HudVisibilityListener
{
	void setShowHud(boolean shown);
}
