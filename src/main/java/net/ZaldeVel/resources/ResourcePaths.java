/*
 * Holds two base directories, one for bundled resources and one for user files, as mutable static
 * strings. Most other locations are built at call time by appending a fixed subpath to one of
 * these bases, so a later setter call changes the result of every later getter. Setters turn
 * backslashes into slashes, add a trailing slash and log the new value through MessageLog. The
 * to...Name helpers strip a known base folder from a path, and two helpers cut a file name down to
 * its base or to its name without extension. A jME AssetManager is also kept here for shared
 * access.
 */
package net.ZaldeVel.resources;

import com.jme3.asset.AssetManager;

import net.ZaldeVel.nifty.MessageLog;

public final class ResourcePaths
{
	/**
	 * Both defaults are relative and end with a slash, and every setter keeps that trailing slash,
	 * which the getters rely on when they append subfolders.
	 */
	private static String		resourcesPath	= "resources/";
	private static String		userFilesPath	= "files/";

	/**
	 * Stays null until setAssetManager is called; getAssetManager returns whatever was set last.
	 */
	private static AssetManager	assetManager	= null;

	public static void setAssetManager(
			final AssetManager assetManager)
	{
		ResourcePaths.assetManager = assetManager;
	}

	public static AssetManager getAssetManager()
	{
		return assetManager;
	}

	/**
	 * Appends the fixed resources folder to a base directory, e.g. "C:\sim" becomes
	 * "C:/sim/resources/"; setResourcesPath then normalizes it again, which leaves it unchanged.
	 */
	public static void setResourcesPathFromUserDir(
			final String resourcesPath)
	{
		setResourcesPath(normalizeDirectory(resourcesPath) + "resources/");
	}

	/**
	 * Same scheme as the resources variant, e.g. "C:\sim" becomes "C:/sim/files/".
	 */
	public static void setUserFilesPathFromUserDir(
			final String userFilesPath)
	{
		setUserFilesPath(normalizeDirectory(userFilesPath) + "files/");
	}
	
	/**
	 * A null argument throws NullPointerException in the separator replacement, before the field
	 * is changed or anything is logged.
	 */
	public static void setResourcesPath(
			final String resourcesPath)
	{
		ResourcePaths.resourcesPath = normalizeDirectory(resourcesPath);
		MessageLog.getInstance().addMessage("Set new path for the resources: " + ResourcePaths.resourcesPath);
	}

	public static void setUserFilesPath(
			final String userFilesPath)
	{
		ResourcePaths.userFilesPath = normalizeDirectory(userFilesPath);
		MessageLog.getInstance().addMessage("Set new path for the user files: " + ResourcePaths.userFilesPath);
	}
	
	public static String getResourcesPath()
	{
		return resourcesPath;
	}
	
	public static String getUserFilesPath() {
		return userFilesPath;
	}
	
	/**
	 * The result depends on resourcesPath at call time; with the default base it is
	 * "resources/environments/".
	 */
	public static String getEnvironmentsPath()
	{
		return resourcesPath + "environments/";
	}

	public static String getEnvironmentsDirectory()
	{
		return resourcesPath + "environments/";
	}

	public static String getEnvironmentsFolder()
	{
		return resourcesPath + "environments/";
	}

	public static String getScenesPath()
	{
		return resourcesPath + "scenes/";
	}

	public static String getModelsPath()
	{
		return resourcesPath + "models/";
	}

	public static String getUtilsPath()
	{
		return resourcesPath + "utils/";
	}

	public static String getBalloonPath()
	{
		return resourcesPath + "miscellaneous/Balloon/";
	}

	public static String getImagesPath()
	{
		return resourcesPath + "miscellaneous/images/";
	}

	public static String getSticksPath()
	{
		return resourcesPath + "miscellaneous/Sticks/";
	}
	
	/**
	 * Built from getMiscellaneousPath, so it follows resourcesPath too, e.g.
	 * "resources/miscellaneous/Cage/Cage.obj".
	 */
	public static String getCageModelPath()
	{
		return getMiscellaneousPath() + "Cage/Cage.obj";
	}

	public static String getBangSoundPath()
	{
		return getBalloonPath() + "bang.wav";
	}

	public static String getRotorPath()
	{
		return resourcesPath + "Rotor/";
	}

	public static String getTranslationPath()
	{
		return resourcesPath + "Translation/";
	}

	public static String getFlightsPath()
	{
		return resourcesPath + "flights/";
	}
	
	public static String getMyFlightsPath()
	{
		return resourcesPath + "flights/My_Flights/";
	}
	
	/**
	 * Lives under the user files base, not the resources base, e.g. "files/Application/flight.fly"
	 * by default.
	 */
	public static String getFlightFilePath()
	{
		return userFilesPath + "Application/flight.fly";
	}
	
	public static String getMiscellaneousPath() {
		return resourcesPath + "miscellaneous/";
	}
	
	public static String getControllerPath() {
		return userFilesPath + "controller/";
	}
	
	public static String getCurvesPath() {
		return getMiscellaneousPath() + "Curves/";
	}
	
	public static String getApplicationPath() {
		return userFilesPath + "Application/";
	}
	
	public static String getServerPath() {
		return userFilesPath + "Server/";
	}

	public static String getScreenshotsPath() {
		return userFilesPath + "screenshots/";
	}
	
	/**
	 * Converts separators and adds a slash only if one is missing, so "a\b" and "a/b/" both give
	 * "a/b/".
	 */
	private static String normalizeDirectory(
			final String directory)
	{
		String newDirectory = normalizeSeparators(directory);
		if (!newDirectory.endsWith("/"))
		{
			newDirectory += "/";
		}
		return newDirectory;
	}

	private static String normalizeSeparators(
			final String directory)
	{
		return directory.replace("\\", "/");
	}

	/**
	 * Strips the environments folder and a trailing ".xml"; with the default base,
	 * "resources\environments\Day.xml" gives "Day". The prefix test is case-sensitive and uses the
	 * normalized path, but the fallback returns the argument as given, backslashes included.
	 */
	public static String toResourceName(
			final String path)
	{
		final String normalizedPath = normalizeSeparators(path);

		if (normalizedPath.startsWith(getEnvironmentsFolder()))
		{
			final String relativeName
					= normalizedPath.substring(getEnvironmentsFolder().length());
			if (relativeName.endsWith(".xml"))
			{
				return relativeName.substring(0, relativeName.length() - 4);
			}
			return relativeName;
		}
		else
		{
			return path;
		}
	}

	/**
	 * Returns the path relative to the models folder and keeps any extension, e.g.
	 * "resources/models/heli/a.obj" gives "heli/a.obj"; other paths come back unchanged.
	 */
	public static String toModelName(
			final String path)
	{
		final String fileName = normalizeSeparators(path);

		if (fileName.startsWith(getModelsPath()))
		{
			return fileName.substring(getModelsPath().length());
		}
		else
		{
			return path;
		}
	}

	/**
	 * Works like toModelName against the utils folder.
	 */
	public static String toUtilName(
			final String path)
	{
		final String fileName = normalizeSeparators(path);

		if (fileName.startsWith(getUtilsPath()))
		{
			return fileName.substring(getUtilsPath().length());
		}
		else
		{
			return path;
		}
	}

	/**
	 * Cuts at the first dot, so "a.b.c" gives "a"; a name without a dot is returned whole, and any
	 * directory part is kept.
	 */
	public static String getBaseName(
			final String name)
	{
		final int firstPoint = name.indexOf(".");

		if (firstPoint >= 0)
		{
			return name.substring(0, firstPoint);
		}
		else
		{
			return name;
		}
	}

	/**
	 * Takes the text after the last slash and drops the extension only when the last dot comes
	 * after that slash: "models/heli.obj" gives "heli", "a.b/c" gives "c". A name with no slash is
	 * logged and returned unchanged, even if it has an extension.
	 */
	public static String getFileNameWithoutExtension(
			final String fileName)
	{
		final int lastSlash = fileName.lastIndexOf("/");
		final int lastDot = fileName.lastIndexOf(".");

		if (lastSlash == -1)
		{
			MessageLog.getInstance().addMessage("Problems extracting name from " + fileName);
			return fileName;
		}
		else if (lastDot > lastSlash)
		{
			return fileName.substring(lastSlash + 1, lastDot);
		}
		return fileName.substring(lastSlash + 1);
	}

	public static String getRedWhiteImagePath()
	{
		return resourcesPath + "miscellaneous/redwhite.jpg";
	}

	public static String getListsPath()
	{
		return userFilesPath + "lists/";
	}

	public static String getAirportListPath()
	{
		return getListsPath() + "airportList.xml";
	}

	public static String getHelicopterListPath()
	{
		return getListsPath() + "helicopterList.xml";
	}

	public static String getUtilityListPath()
	{
		return getListsPath() + "utilityList.xml";
	}

	public static String getFlightListPath()
	{
		return getListsPath() + "flightList.xml";
	}

	public static String getSceneListPath()
	{
		return getListsPath() + "sceneList.xml";
	}
	
	/**
	 * A fixed relative path with no trailing slash that uses neither base.
	 */
	public static String getJmeLibsPath()
	{
		return "libs/jme";
	}

	/**
	 * No trailing slash is added here, unlike the directory getters.
	 */
	public static String getInputSystemPath()
	{
		return getApplicationPath() + "inputsystem";
	}
}
