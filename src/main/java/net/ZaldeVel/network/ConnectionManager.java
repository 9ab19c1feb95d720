package net.ZaldeVel.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the online state (OFFLINE, ONLINE_CLIENT, ONLINE_SERVER) and telling its
 * listeners of each change.
 */
public final class ConnectionManager
{
	private static ConnectionManager			instance;

	private final List<ConnectionListener>	listeners	= new ArrayList<>();

	private ConnectionManager()
	{
	}

	public static synchronized ConnectionManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConnectionManager();
		}
		return instance;
	}

	public synchronized void addListener(
			final ConnectionListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Sets the state and tells every listener.
	 */
	public void setMode(
			final ConnectionMode newMode)
	{
		final List<ConnectionListener> copy;
		synchronized (this)
		{
			copy = new ArrayList<>(listeners);
		}
		for (final ConnectionListener l : copy)
		{
			l.onConnectionChanged(newMode);
		}
	}
}
