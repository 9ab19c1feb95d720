/*
 * Shows the speed of the player's aircraft in a one-line HUD panel 56 pixels below the top of the
 * screen; the singleton registers with HudPart when first made, and each frame readout() turns the
 * flight model's velocity into text.
 */
package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

import org.openmali.vecmath2.Vector3f;

/**
 * Speed meter: the speed of the player's aircraft in km/h.
 */
public final class Speedmeter extends HudPart
{
	private static Speedmeter instance;
	private final Vector3f velocity = new Vector3f();

	private Speedmeter()
	{
		super(56, 1);
	}

	public static Speedmeter getInstance()
	{
		if (instance == null)
			instance = new Speedmeter();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(SpeedmeterVisibilityListener listener)
	{
		listen(listener::setShowSpeedmeter);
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
		// With no flight model in slot 1, the panel shows empty text.
		if (model == null)
			return "";
		model.getVelocity(velocity);
		float x = velocity.getX(), y = velocity.getY(), z = velocity.getZ();
		// Velocity length times 3.6 turns m/s into km/h, e.g. (3, 0, 4) has length 5 and reads 18.
		return String.format(text("meterSpeed"), 3.6f * (float) Math.sqrt(x * x + y * y + z * z));
	}
}
