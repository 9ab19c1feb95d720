package net.ZaldeVel.camera;

/**
 * Hears when the keyboard help is shown or hidden.
 */
public interface KeyboardHelpVisibilityListener
{
	void setShowKeyboardDefinitions(boolean shown);
}
