package net.ZaldeVel.camera;

/**
 * Hears when the timer display is shown or hidden.
 */
public interface TimerVisibilityListener
{
	void setShowTimer(boolean shown);
}
