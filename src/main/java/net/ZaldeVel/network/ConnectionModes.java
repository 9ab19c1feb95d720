package net.ZaldeVel.network;

/**
 * The transport modes in the order of the join dialog's drop down and of the mode index in a
 * session list line, with their names.
 */
public final class ConnectionModes
{
	private static final ConnectionMode[]	MODES	= { ConnectionMode.TCP_CLIENT_SERVER, ConnectionMode.UDP_CLIENT_SERVER,
			ConnectionMode.TCP_UDP_PEER_TO_PEER, ConnectionMode.TCP_UDP_CLIENT_SERVER };
	// short enough for the mode column of the session list
	private static final String[]			NAMES	= { "TCP", "UDP", "TCP/UDP P2P", "TCP/UDP" };

	private ConnectionModes()
	{
	}

	/**
	 * The mode at a drop down index; an index out of range gives TCP/UDP client/server.
	 */
	public static ConnectionMode fromIndex(
			final int index)
	{
		return index >= 0 && index < MODES.length ? MODES[index] : ConnectionMode.TCP_UDP_CLIENT_SERVER;
	}

	/**
	 * The name of a transport mode; the online states give their enum name.
	 */
	public static String getName(
			final ConnectionMode mode)
	{
		for (int i = 0; i < MODES.length; i++)
		{
			if (MODES[i] == mode) return NAMES[i];
		}
		return mode.name();
	}
}
