package net.ZaldeVel.settings;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * Singleton for the session data that SERVER stores with W and offers on the next start.
 * Stored in ServerSettings.xml under the server path.
 */
public final class ServerSettings extends
		SettingsWriter
{
	private static ServerSettings	instance;

	private ServerSettings()
	{
		super(ResourcePaths.getServerPath() + "ServerSettings.xml");
	}

	public static ServerSettings getInstance()
	{
		if (instance == null)
		{
			instance = new ServerSettings();
		}
		return instance;
	}

	/**
	 * True once W has stored the session data.
	 */
	public boolean hasStoredData()
	{
		return root.getChild("SessionName") != null;
	}

	public void store(
			final String sessionName,
			final String bindAddress,
			final int port,
			final String sessionGroup,
			final String sessionPath,
			final boolean internet,
			final String password)
	{
		writeValue("SessionName", sessionName);
		writeValue("BindAddress", bindAddress);
		writeValue("Port", String.valueOf(port));
		writeValue("SessionGroup", sessionGroup);
		writeValue("SessionPath", sessionPath);
		writeBoolean("Internet", internet);
		writeValue("Password", password);
		save();
	}

	public boolean isInternet() { return readBoolean("Internet", true); }
	public String getSessionName() { return readString("SessionName", ""); }
	public String getSessionPath() { return readString("SessionPath", ""); }
	public String getSessionGroup() { return readString("SessionGroup", ""); }
	public String getPassword() { return readString("Password", ""); }
	public int getPort() { return readInt("Port", false, 0); }
	public String getBindAddress() { return readString("BindAddress", ""); }
}
