package net.ZaldeVel.nifty;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ZaldeVel.input.MainApp;

/**
 * Chooses the local address to connect from and hands it to the listener on the application's
 * next update: the LAN (site-local) IPv4 addresses of the interfaces that are up come first,
 * then the other IPv4 addresses, the loopback address last; index picks one of them.
 */
public final class AddressChooser
{
	public AddressChooser(MainApp app, final ConnectListener listener, int index)
	{
		List<InetAddress> addresses = getAddresses();
		final InetAddress best = addresses.get(Math.max(0, Math.min(index, addresses.size() - 1)));
		app.enqueue(new Runnable()
		{
			@Override
			public void run()
			{
				listener.connect(best);
			}
		});
	}

	/**
	 * The local addresses in the order of preference; never empty.
	 */
	static List<InetAddress> getAddresses()
	{
		List<InetAddress> lan = new ArrayList<InetAddress>();
		List<InetAddress> other = new ArrayList<InetAddress>();
		try
		{
			for (NetworkInterface net : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				if (!net.isUp() || net.isLoopback())
					continue;
				for (InetAddress address : Collections.list(net.getInetAddresses()))
				{
					if (address.getAddress().length == 4)
						(address.isSiteLocalAddress() ? lan : other).add(address);
				}
			}
		}
		catch (Exception e)
		{
			// no interfaces to list: the loopback address remains
		}
		lan.addAll(other);
		lan.add(InetAddress.getLoopbackAddress());
		return lan;
	}
}
