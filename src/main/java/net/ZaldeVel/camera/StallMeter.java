package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

/**
 * Stall meter: how far the rotor of the player's aircraft is in the vortex ring state, in percent.
 */
public final class StallMeter extends HudPart
{
	private static StallMeter instance;

	private StallMeter()
	{
		super(134, 1);
	}

	public static StallMeter getInstance()
	{
		if (instance == null)
			instance = new StallMeter();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(StallMeterVisibilityListener listener)
	{
		listen(listener::setShowStallMeter);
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
		return String.format(text("meterStall"), model.getVortexRingState());
	}
}
