package net.ZaldeVel.camera;

import net.ZaldeVel.physics.heli.Helicopter;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Vector3f;

/**
 * Slip meter: the angle between the heading of the player's aircraft and its flight path over ground, in degrees (+ = to the right).
 */
public final class SlipMeter extends HudPart
{
	private static SlipMeter instance;
	private final Vector3f velocity = new Vector3f();
	private final Matrix3f rotation = new Matrix3f();

	private SlipMeter()
	{
		super(160, 1);
	}

	public static SlipMeter getInstance()
	{
		if (instance == null)
			instance = new SlipMeter();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(SlipMeterVisibilityListener listener)
	{
		listen(listener::setShowSlipMeter);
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
		float vx = velocity.getX(), vz = velocity.getZ();
		if (vx * vx + vz * vz < 1.0f)
			return text("meterSlipNone");
		// The heading is the model's forward (x) axis in the ground plane; a path to its right is +.
		double slip = Math.atan2(rotation.m00(), rotation.m20()) - Math.atan2(vx, vz);
		slip = Math.IEEEremainder(slip, 2 * Math.PI);
		return String.format(text("meterSlip"), Math.toDegrees(slip));
	}
}
