package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Vector3f;

/**
 * Side meter: the sideways speed of the player's aircraft along its own side (z) axis, in m/s (+ = to the right).
 */
public final class SideMeter extends HudPart
{
	private static SideMeter instance;
	private final Vector3f velocity = new Vector3f();
	private final Matrix3f rotation = new Matrix3f();

	private SideMeter()
	{
		super(186, 1);
	}

	public static SideMeter getInstance()
	{
		if (instance == null)
			instance = new SideMeter();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(SideMeterVisibilityListener listener)
	{
		listen(listener::setShowSideMeter);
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
		model.getRotation(rotation);
		float side = velocity.getX() * rotation.m02() + velocity.getY() * rotation.m12() + velocity.getZ() * rotation.m22();
		return String.format(text("meterSide"), side);
	}
}
