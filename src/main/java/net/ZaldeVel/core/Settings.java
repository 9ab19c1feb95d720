package net.ZaldeVel.core;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Singleton for the assist-mode settings: the view height above the model, whether an
 * upside-down model inverts the view, and the last used slot. Stored in Settings.xml.
 */
public final class Settings extends
		SettingsWriter
{
	private static Settings	instance;

	private Settings()
	{
		super(ResourcePaths.getApplicationPath() + "Settings.xml");
	}

	public static Settings getInstance()
	{
		if (instance == null)
		{
			instance = new Settings();
		}
		return instance;
	}

	public float getViewHeight()
	{
		return readFloat("ViewHeight", 0.5f);
	}

	public boolean isInvertEnabled()
	{
		return readBoolean("InvertEnabled", true);
	}

	public int getLastSlot()
	{
		return readInt("LastSlot", false, 0);
	}

	/**
	 * Stores the slot at once.
	 */
	public void setLastSlot(
			final int slot)
	{
		if (slot == getLastSlot()) return;
		writeValue("LastSlot", String.valueOf(slot));
		save();
	}
}
