package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

import org.openmali.vecmath2.Vector3f;

/**
 * G meter: the load factor of the player's aircraft, from the change of its velocity.
 */
public final class GMeter extends HudPart
{
	private static GMeter instance;
	private final Vector3f velocity = new Vector3f();
	private final Vector3f last = new Vector3f();
	private float load = 1.0f;

	private GMeter()
	{
		super(108, 1);
	}

	public static GMeter getInstance()
	{
		if (instance == null)
			instance = new GMeter();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(GMeterVisibilityListener listener)
	{
		listen(listener::setShowGmeter);
	}

	public static void show()
	{
		getInstance().setShown(true);
	}

	public static void hide()
	{
		getInstance().setShown(false);
	}

	@Override
	String readout(float tpf)
	{
		Helicopter model = flightModel();
		if (model == null)
			return "";
		model.getVelocity(velocity);
		if (tpf > 0)
		{
			// The felt acceleration is the change of velocity plus the gravity the aircraft holds up.
			float ax = (velocity.getX() - last.getX()) / tpf;
			float ay = (velocity.getY() - last.getY()) / tpf + 9.81f;
			float az = (velocity.getZ() - last.getZ()) / tpf;
			float g = (float) Math.sqrt(ax * ax + ay * ay + az * az) / 9.81f;
			load += (g - load) * Math.min(1.0f, 5.0f * tpf);
		}
		last.set(velocity);
		return String.format(text("meterLoad"), load);
	}
}
