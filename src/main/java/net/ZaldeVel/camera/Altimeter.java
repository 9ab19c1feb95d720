package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

import org.openmali.vecmath2.Point3f;

/**
 * Altimeter: the height of the player's aircraft in m.
 */
public final class Altimeter extends HudPart
{
	private static Altimeter instance;
	private final Point3f position = new Point3f();

	private Altimeter()
	{
		super(30, 1);
	}

	public static Altimeter getInstance()
	{
		if (instance == null)
			instance = new Altimeter();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(ToggleListener listener)
	{
		listen(listener::onToggle);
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
		model.getPosition(position);
		return String.format(text("meterHeight"), position.getY());
	}
}
