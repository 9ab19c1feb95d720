package net.ZaldeVel.settings;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * Singleton for the values of the options dialogs (time scale, camera, sound, shadows, rotor
 * transparency, wind), stored in OptionSettings.xml. Each dialog reads and writes its own keys.
 */
public final class OptionSettings extends
		SettingsWriter
{
	private static OptionSettings	instance;

	private OptionSettings()
	{
		super(ResourcePaths.getApplicationPath() + "OptionSettings.xml");
	}

	public static OptionSettings getInstance()
	{
		if (instance == null)
		{
			instance = new OptionSettings();
		}
		return instance;
	}

	/**
	 * The detail of the loaded models in percent; 100 loads them unsimplified.
	 */
	public int getModelDetail()
	{
		return readInt("ModelDetail", false, 100);
	}
}
