package net.ZaldeVel.profile;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Singleton for the player's online data: the pilot name and the address of the session list
 * that the join dialog reads. Stored in PlayerProfile.xml; edit SessionListURL there to point
 * the list at another server or a local file (file:...).
 */
public final class PlayerProfile extends
		SettingsWriter
{
	/** One session a line, in the format of ServerInfo. */
	public static final String		DEFAULT_SESSION_LIST_URL	= "http://simulator.example/sessions/sessions.php";

	private static PlayerProfile	instance;

	private PlayerProfile()
	{
		super(ResourcePaths.getApplicationPath() + "PlayerProfile.xml");
	}

	public static PlayerProfile getInstance()
	{
		if (instance == null)
		{
			instance = new PlayerProfile();
		}
		return instance;
	}

	public String getPlayerName()
	{
		return readString("PlayerName", "");
	}

	/**
	 * Stores the name at once.
	 */
	public void setPlayerName(
			final String name)
	{
		writeValue("PlayerName", name);
		save();
	}

	public String getSessionListUrl()
	{
		return readString("SessionListURL", DEFAULT_SESSION_LIST_URL);
	}
}
