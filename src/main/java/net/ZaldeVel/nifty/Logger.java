package net.ZaldeVel.nifty;

/**
 * Log of the program's events: each line goes to the console and the message log.
 */
public final class Logger
{
	private static Logger instance;

	public static Logger getInstance()
	{
		if (instance == null)
		{
			instance = new Logger();
		}
		return instance;
	}

	public void log(String text)
	{
		MessageLog.getInstance().addMessage(text);
	}
}
