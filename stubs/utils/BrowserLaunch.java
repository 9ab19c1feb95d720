package utils;

import java.awt.Desktop;
import java.net.URI;

/**
 * Stands in for the BrowserLaunch helper the program shipped: opens a URL in the system browser
 * through java.awt.Desktop, else through xdg-open.
 */
public final class BrowserLaunch
{
	private BrowserLaunch()
	{
	}

	public static void openURL(String url)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
			}
			else
			{
				new ProcessBuilder("xdg-open", url).start();
			}
		}
		catch (Exception e)
		{
			System.err.println("Could not open " + url + ": " + e);
		}
	}
}
