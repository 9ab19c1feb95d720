package net.ZaldeVel.files;

import java.io.File;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * The user data folders the programs write to.
 */
public final class AppFiles
{
	private AppFiles()
	{
	}

	/**
	 * The folder for user data and logs, ending in "/".
	 */
	public static String getDataDirectory()
	{
		return ResourcePaths.getUserFilesPath();
	}

	/**
	 * Creates the user data folders that are missing.
	 */
	public static void createDirectories()
	{
		for (final String dir : new String[] { getDataDirectory(), ResourcePaths.getApplicationPath(), ResourcePaths.getServerPath() })
		{
			new File(dir).mkdirs();
		}
	}
}
