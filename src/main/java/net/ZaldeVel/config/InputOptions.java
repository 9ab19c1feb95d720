package net.ZaldeVel.config;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Keyboard options, stored in InputOptions.xml.
 */
public final class InputOptions extends
		SettingsWriter
{
	private static InputOptions	instance;

	private InputOptions()
	{
		super(ResourcePaths.getApplicationPath() + "InputOptions.xml");
	}

	private static InputOptions get()
	{
		if (instance == null)
		{
			instance = new InputOptions();
		}
		return instance;
	}

	/**
	 * True when shift with up/down zooms instead of turning the camera (default on).
	 */
	public static boolean isShiftZoomEnabled()
	{
		return get().readBoolean("ShiftZoom", true);
	}
}
