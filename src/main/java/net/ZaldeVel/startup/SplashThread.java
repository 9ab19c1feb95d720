package net.ZaldeVel.startup;

public final class SplashThread
	extends Thread
{
	public SplashWindow splash = null;

/**
 * Constructor of thread for displaying the splash screen
 */
	public SplashThread()
	{
		super();
		splash = new SplashWindow();

		start();
	}
}
