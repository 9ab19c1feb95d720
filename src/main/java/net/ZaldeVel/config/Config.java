package net.ZaldeVel.config;

import com.jme3.input.KeyInput;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Singleton for the key configuration of the assist modes, stored in Config.xml.
 */
public final class Config extends
		SettingsWriter
{
	private static Config	instance;

	private Config()
	{
		super(ResourcePaths.getApplicationPath() + "Config.xml");
	}

	public static Config getInstance()
	{
		if (instance == null)
		{
			instance = new Config();
		}
		return instance;
	}

	/**
	 * The jME key code that keeps a held assist mode on (default: left control).
	 */
	public int getHoldKey()
	{
		return readInt("HoldKey", false, KeyInput.KEY_LCONTROL);
	}
}
