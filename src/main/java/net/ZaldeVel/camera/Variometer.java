package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

import org.openmali.vecmath2.Vector3f;

/**
 * Variometer: the climb (+) or sink (-) speed of the player's aircraft in m/s.
 */
public final class Variometer extends HudPart
{
	private static Variometer instance;
	private final Vector3f velocity = new Vector3f();

	private Variometer()
	{
		super(82, 1);
	}

	public static Variometer getInstance()
	{
		if (instance == null)
			instance = new Variometer();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(VariometerVisibilityListener listener)
	{
		listen(listener::setShowVariometer);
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
		return String.format(text("meterClimb"), velocity.getY());
	}
}
