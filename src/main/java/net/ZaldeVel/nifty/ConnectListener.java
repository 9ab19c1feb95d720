package net.ZaldeVel.nifty;

import java.net.InetAddress;

/**
 * Told by AddressChooser which local address to connect with.
 */
public interface ConnectListener
{
	/**
	 * Starts the connection from the given local address.
	 */
	public void connect(InetAddress bestAddress);
}
