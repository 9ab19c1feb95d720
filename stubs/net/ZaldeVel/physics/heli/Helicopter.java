package net.ZaldeVel.physics.heli;

import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import net.ZaldeVel.model.BaseModel;
import net.ZaldeVel.physics.aero.Displayable;
import net.ZaldeVel.physics.control.Stabilizable;
import net.ZaldeVel.scene.SceneSettings;

/**
 * Stand-in for the helicopter flight model (the flight model is not rebuilt): plain kinematics.
 * The sticks drive the rotor speed, collective, cyclic and tail; each update the rotor speed,
 * blade pitch, thrust, attitude, velocity and position follow from them. Stick values run from
 * -1 to 1: x right, y forward, collective up, tail right. The collective stick also works the
 * throttle: from its bottom to a quarter of its travel the governor spools the rotor up.
 */
public class Helicopter extends BaseModel implements Stabilizable, Displayable, net.ZaldeVel.model.noise.Displayable
{
	private static final float GRAVITY = 9.81f;
	private static final float AIR_DENSITY = 1.225f;
	/** main rotor rpm at full governor speed */
	private static final float HEAD_SPEED = 2500f;
	/** collective pitch (degrees) at which full rotor speed carries the weight */
	private static final float HOVER_PITCH = 6f;
	/** attitude at full cyclic (radians) */
	private static final float MAX_TILT = 0.5f;
	/** yaw rate at full tail stick (radians per second) */
	private static final float YAW_RATE = 3f;
	/** air drag per second */
	private static final float DRAG = 0.4f;

	private final FlightControl control = new FlightControl();
	private float mass = 1.5f;
	private float rotorRadius = 0.6f;
	private float stickX, stickY, collectiveStick = -1f, tailStick;
	private float trimX, trimY;
	/** relative rotor speed, 1 at full governor speed */
	private float rotorSpeed;
	private float pitch;
	private float thrust;
	private float heading, tiltForward, tiltSide;
	private int vortexRing;
	private final Vector3f flow = new Vector3f();
	private final Vector3f wind = new Vector3f();
	private final Quaternion attitude = new Quaternion();

	public Helicopter()
	{
		centerOffset.set(0f, 0.2f, 0f);
	}

	/** Sets the sticks, each from -1 to 1. */
	public void setSticks(float x, float y, float collective, float tail)
	{
		stickX = x;
		stickY = y;
		collectiveStick = collective;
		tailStick = tail;
		control.setSticks(collective, x, y, tail);
	}

	public void setTrim(float x, float y)
	{
		trimX = x;
		trimY = y;
	}

	public void setWind(float x, float y, float z)
	{
		wind.set(x, y, z);
	}

	/** The main rotor's radius, which sets the disc area for the induced flow. */
	public void setRotorRadius(float radius)
	{
		rotorRadius = radius;
	}

	/** Puts the helicopter at rest at the given place and heading (radians). */
	public void place(float x, float y, float z, float heading)
	{
		location.set(x, y, z);
		velocity.zero();
		this.heading = heading;
		tiltForward = 0f;
		tiltSide = 0f;
		rotation.set(attitude.fromAngles(0f, heading, 0f));
	}

	/** Advances the flight by dt seconds. */
	public void update(float dt)
	{
		// governor and collective
		float throttle = FastMath.clamp(4f * (collectiveStick + 1f), 0f, 1f) * control.getChannel5Value();
		rotorSpeed += (throttle - rotorSpeed) * Math.min(1f, dt / 1.5f);
		pitch = -4f + 8f * (control.apply(3, collectiveStick) + 1f);

		// induced flow through the disc (momentum theory) and the vortex ring state
		Vector3f up = rotation.getColumn(1);
		Vector3f air = velocity.subtract(wind);
		float inflow = FastMath.sqrt(Math.abs(thrust) / (2f * AIR_DENSITY * FastMath.PI * rotorRadius * rotorRadius));
		float descent = -air.dot(up);
		vortexRing = 0;
		if (thrust > 0f && inflow > 0f)
			vortexRing = Math.round(100f * Math.max(0f, 1f - Math.abs(descent - inflow) / (0.75f * inflow)));
		thrust = mass * GRAVITY * rotorSpeed * rotorSpeed * pitch / HOVER_PITCH * (1f - 0.005f * vortexRing);
		flow.set(air).negateLocal().subtractLocal(up.mult(inflow));

		// attitude follows the cyclic as fast as the rotor speed allows; the tail turns the heading
		boolean onGround = location.y <= SceneSettings.getTerrainHeight(location.x, location.z) + 0.001f;
		float authority = Math.min(1f, 4f * dt * rotorSpeed);
		float forwardGoal = onGround ? 0f : control.apply(2, stickY + trimY) * MAX_TILT;
		float sideGoal = onGround ? 0f : control.apply(1, stickX + trimX) * MAX_TILT;
		tiltForward += (forwardGoal - tiltForward) * authority;
		tiltSide += (sideGoal - tiltSide) * authority;
		heading -= tailStick * control.getChannel4Value() * YAW_RATE * rotorSpeed * dt;
		rotation.set(attitude.fromAngles(tiltSide, heading, -tiltForward));

		// thrust along the rotor axis, gravity and drag move the helicopter
		Vector3f accel = rotation.getColumn(1).multLocal(thrust / mass).addLocal(0f, -GRAVITY, 0f).addLocal(air.multLocal(-DRAG));
		velocity.addLocal(accel.multLocal(dt));
		location.addLocal(velocity.mult(dt));

		// the ground carries it and its skids hold it
		float ground = SceneSettings.getTerrainHeight(location.x, location.z);
		if (location.y <= ground)
		{
			location.y = ground;
			velocity.y = Math.max(0f, velocity.y);
			velocity.x *= Math.max(0f, 1f - 8f * dt);
			velocity.z *= Math.max(0f, 1f - 8f * dt);
		}
	}

	public FlightControl getFlightControl()
	{
		return control;
	}

	public float getStickX()
	{
		return stickX;
	}

	public float getStickY()
	{
		return stickY;
	}

	public float getTrimX()
	{
		return trimX;
	}

	public float getTrimY()
	{
		return trimY;
	}

	/** Rotor speed relative to full governor speed. */
	public float getRelativeRotorSpeed()
	{
		return rotorSpeed;
	}

	@Override
	public float getPitch()
	{
		return pitch;
	}

	@Override
	public float getRotorSpeed()
	{
		return rotorSpeed * HEAD_SPEED;
	}

	@Override
	public float getThrust()
	{
		return thrust;
	}

	@Override
	public org.openmali.vecmath2.Vector3f getLocalFlowVelocity()
	{
		return new org.openmali.vecmath2.Vector3f(flow.x, flow.y, flow.z);
	}

	@Override
	public int getVortexRingState()
	{
		return vortexRing;
	}

	@Override
	public org.openmali.vecmath2.Tuple3f getOffset()
	{
		return new org.openmali.vecmath2.Vector3f(wind.x, wind.y, wind.z);
	}
}
