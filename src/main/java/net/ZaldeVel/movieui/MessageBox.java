/*
 * Lazily created single instance that shows dialog errors as MessageLog messages.
 */
package net.ZaldeVel.movieui;

import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.MessageLog;

/**
 * Shows errors of the dialogs (a popup through MessageLog).
 */
public final class MessageBox
{
	private static MessageBox instance;

	public static MessageBox getInstance()
	{
		if (instance == null)
		{
			instance = new MessageBox();
		}
		return instance;
	}

	/**
	 * For text "x" the message is the bundle's "error" string, a colon and a space, then x.
	 */
	public void showError(String text)
	{
		MessageLog.getInstance().showMessage(LocaleManager.getInstance().getBundle().getString("error") + ": " + text);
	}
}
