package com.app.startup.check;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import net.ZaldeVel.files.AppFiles;

/**
 * Checks before a start that the user data folder can be used.
 */
public final class StartupCheck
{
	private StartupCheck()
	{
	}

	/**
	 * Creates the user data folders that are missing.
	 */
	public static void init()
	{
		AppFiles.createDirectories();
	}

	/**
	 * True when the data folder exists and a file can be written in it. Otherwise tells why, on
	 * the console and, with a parent, in a dialog.
	 */
	public static boolean check(
			final Component parent)
	{
		final File dir = new File(AppFiles.getDataDirectory());
		boolean ok = dir.isDirectory() && dir.canWrite();
		try
		{
			final File probe = File.createTempFile("check", ".tmp", dir);
			ok &= probe.delete();
		}
		catch (final Exception e)
		{
			ok = false;
		}
		if (!ok)
		{
			final String text = "The data folder " + dir.getAbsolutePath() + " cannot be written. Check that it is a folder you may write to.";
			System.err.println(text);
			if (parent != null)
			{
				JOptionPane.showMessageDialog(parent, text, "Startup check", JOptionPane.ERROR_MESSAGE);
			}
		}
		return ok;
	}
}
