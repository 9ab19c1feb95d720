package net.ZaldeVel.network;

/**
 * Told when the online state of the program changes.
 */
public interface ConnectionListener
{
	void onConnectionChanged(ConnectionMode mode);
}
