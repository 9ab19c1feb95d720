package net.ZaldeVel.network;

/**
 * One session of the session list. A list line is
 * {@code name|airport|pilots|ip|port|modeIndex|private}, the mode index as in
 * {@link ConnectionModes}, the last field empty for an open session and not empty (for example
 * {@code yes}) for one with a password; for example
 * {@code Evening flight|Dietersdorf|2|127.0.0.1|5000|3|}. The password is not kept: the session
 * checks it when a pilot joins.
 */
public final class ServerInfo
{
	/** The field separator of a list line. */
	public static final String	SEPARATOR	= "|";

	private final String		name;
	private final String		airport;
	private final int			pilots;
	private final String		ip;
	private final int			port;
	private final int			modeIndex;
	private final boolean		passwordSet;

	/**
	 * Parses a list line; throws IllegalArgumentException for a line in another form.
	 */
	public ServerInfo(
			final String line)
	{
		final String[] f = line.split("\\" + SEPARATOR, -1);
		if (f.length != 7)
		{
			throw new IllegalArgumentException("Not a session line: " + line);
		}
		name = f[0].trim();
		airport = f[1].trim();
		pilots = Integer.parseInt(f[2].trim());
		ip = f[3].trim();
		port = Integer.parseInt(f[4].trim());
		modeIndex = Integer.parseInt(f[5].trim());
		passwordSet = !f[6].isEmpty();
	}

	public String getName() { return name; }
	public String getAirport() { return airport; }
	public int getPilots() { return pilots; }
	public String getIp() { return ip; }
	public int getPort() { return port; }
	public int getModeIndex() { return modeIndex; }

	public String getModeLabel()
	{
		return ConnectionModes.getName(ConnectionModes.fromIndex(modeIndex));
	}

	public boolean isPrivate()
	{
		return passwordSet;
	}

	public String getPrivateLabel()
	{
		return isPrivate() ? "yes" : "no";
	}
}
