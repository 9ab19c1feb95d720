package com.scene.start.position;

import java.io.File;

import org.openmali.vecmath2.Point3f;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Looks up the start position of a scene in its environment file
 * (resources/environments/&lt;file&gt;.xml, keys Start&lt;flightID&gt;X, ...Y, ...Z).
 */
public final class StartPositionFinder
{
	private StartPositionFinder()
	{
	}

	/**
	 * The start position for the flight, or null when the scene names none.
	 */
	public static Point3f find(
			final String file,
			final String type,
			final short flightID,
			final MainApp app)
	{
		final String path = ResourcePaths.getEnvironmentsPath() + file + ".xml";
		if (!new File(path).isFile()) return null;
		final SettingsWriter scene = new SettingsWriter(path);
		final String key = "Start" + flightID;
		if (scene.readString(key + "X", null) == null) return null;
		return new Point3f(scene.readFloat(key + "X", 0f), scene.readFloat(key + "Y", 0f), scene.readFloat(key + "Z", 0f));
	}
}
