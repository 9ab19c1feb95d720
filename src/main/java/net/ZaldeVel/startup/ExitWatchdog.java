package net.ZaldeVel.startup;

/**
 * Thread that shuts down the VM one second after it is started unless
 * "started" has been set by then.
 */
final class ExitWatchdog
	extends Thread
{
	protected boolean started = false;

	ExitWatchdog()
	{
		super();
	}

	/**
	 * Sleep one second, then exit unless the flag has been set.
	 */
	@Override
	public final void run()
	{
		try {
			Thread.sleep(1000);
		}
		catch(InterruptedException ex)
		{
			System.exit(0); // finish in case interrupt is found.
		}

		if (!started) // function did not complete properly.
		{
			System.exit(0); // shut down and get out of here.
		}
	}
}
