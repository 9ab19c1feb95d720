package net.ZaldeVel.nifty;

/**
 * Shows a problem to the user (a popup through MessageLog).
 */
public final class MessageDialog
{
	private static MessageDialog instance;

	public static MessageDialog getInstance()
	{
		if (instance == null)
		{
			instance = new MessageDialog();
		}
		return instance;
	}

	public void show(String text)
	{
		MessageLog.getInstance().showMessage(text);
	}
}
