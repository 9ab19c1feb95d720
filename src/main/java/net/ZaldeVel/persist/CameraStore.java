package net.ZaldeVel.persist;

import com.jme3.math.Quaternion;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Singleton keeping the last camera position and rotation. The camera saves on every move, so
 * the values are kept in memory and the file is written once, when the program ends.
 */
public final class CameraStore extends
		SettingsWriter
{
	private static CameraStore	instance;

	private CameraStore()
	{
		super(ResourcePaths.getApplicationPath() + "CameraStore.xml");
		Runtime.getRuntime().addShutdownHook(new Thread(this::save));
	}

	public static synchronized CameraStore getInstance()
	{
		if (instance == null)
		{
			instance = new CameraStore();
		}
		return instance;
	}

	public void savePosition(
			final float[] pos)
	{
		writeValue("PosX", String.valueOf(pos[0]));
		writeValue("PosY", String.valueOf(pos[1]));
		writeValue("PosZ", String.valueOf(pos[2]));
	}

	public void saveRotation(
			final Quaternion rot)
	{
		writeValue("RotX", String.valueOf(rot.getX()));
		writeValue("RotY", String.valueOf(rot.getY()));
		writeValue("RotZ", String.valueOf(rot.getZ()));
		writeValue("RotW", String.valueOf(rot.getW()));
	}
}
