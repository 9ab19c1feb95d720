package net.ZaldeVel.control;

import net.ZaldeVel.model.BaseModel;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Vector3f;

/**
 * Position hold: while on, it flies the aircraft to a hold point and heading and keeps it there.
 * The four channels are the transmitter's sticks (-1..1): primary = collective (+ up), alt =
 * roll (+ right), third = pitch (+ forward), fourth = tail (+ right). The hold point is where the
 * aircraft was when the mode came on. Rotation column 0 is the aircraft's forward axis and
 * column 2 its right axis.
 */
public class PrimaryHandler extends SlotHandler
{
	protected final Point3f position;
	protected final Vector3f velocity;
	protected final Vector3f direction;
	protected final Matrix3f rotation;
	protected final Vector3f offset;
	/** The collective that carries the aircraft's weight at full rotor speed. */
	static final float HOVER = 0.25f;
	protected BaseModel model;
	protected float homeX, homeY = 1f, homeZ;
	protected float holdX, holdY = 1f, holdZ;
	protected float holdHeading;
	protected boolean inverted;
	private boolean freeLook;

	public PrimaryHandler(final Point3f position, final Vector3f velocity, final Vector3f direction, final Matrix3f rotation, final Vector3f offset)
	{
		this.position = position;
		this.velocity = velocity;
		this.direction = direction;
		this.rotation = rotation;
		this.offset = offset;
	}

	/**
	 * A new aircraft: (x, y, z) is its start point, which reset() returns the hold point to.
	 */
	public void init(final BaseModel model, final float x, final float y, final float z)
	{
		this.model = model;
		this.homeX = this.holdX = x;
		this.homeY = this.holdY = y;
		this.homeZ = this.holdZ = z;
	}

	@Override
	public boolean activate()
	{
		this.holdX = this.position.getX();
		this.holdY = this.position.getY();
		this.holdZ = this.position.getZ();
		this.holdHeading = this.heading();
		this.inverted = this.rotation.m11() < 0f;
		return super.activate();
	}

	public final void reset()
	{
		this.holdX = this.homeX;
		this.holdY = this.homeY;
		this.holdZ = this.homeZ;
	}

	public final void resetView()
	{
		this.holdHeading = this.heading();
	}

	/**
	 * Free look is on while ModeManager's hold mode is: its reads then only stop the aircraft
	 * where it is.
	 */
	public final void setFreeLook(final boolean freeLook)
	{
		this.freeLook = freeLook;
	}

	/** Turns the hold heading; dir is -1 or 1. */
	public void adjustFirst(final float dir)
	{
		this.holdHeading = PrimaryHandler.wrap(this.holdHeading + 0.05f * dir);
	}

	/** Moves the hold point along the hold heading. */
	public void adjustBoth(final float dir, final float strength)
	{
		this.holdX += dir * strength * (float) Math.sin(this.holdHeading);
		this.holdZ += dir * strength * (float) Math.cos(this.holdHeading);
	}

	/** Raises or lowers the hold height. */
	public void adjustThird(final float dir)
	{
		this.holdY += 0.1f * dir;
	}

	public final float getHeight()
	{
		return this.holdY;
	}

	public final float getHeading()
	{
		return this.holdHeading;
	}

	public final boolean isInverted()
	{
		return this.inverted;
	}

	public boolean hasOptionA()
	{
		return true;
	}

	public boolean hasOptionB()
	{
		return true;
	}

	public boolean hasOptionC()
	{
		return true;
	}

	public boolean hasOptionD()
	{
		return true;
	}

	/**
	 * Collective toward the hold height. scale -1 mirrors it for an inverted aircraft; in the
	 * free (hold) mode it only stops climbing and sinking.
	 */
	public final float readPrimary(final float scale, final boolean free)
	{
		final float error = free ? 0f : this.holdY - this.position.getY();
		return scale * PrimaryHandler.clamp(PrimaryHandler.HOVER + 0.1f * error - 0.2f * this.velocity.getY());
	}

	/** Roll toward the hold point across the aircraft. */
	public final float readAlt(final float scale, final boolean free)
	{
		return scale * this.steer(this.rotation.get(0, 2), this.rotation.get(2, 2), free);
	}

	/** Pitch toward the hold point along the aircraft. */
	public final float readThird(final float scale, final boolean free)
	{
		return scale * this.steer(this.rotation.get(0, 0), this.rotation.get(2, 0), free);
	}

	/** Tail toward the hold heading (a right tail turns the heading down); none when free. */
	public final float readFourth(final float scale, final boolean free)
	{
		if(free)
		{
			return 0f;
		}
		return scale * PrimaryHandler.clamp(-PrimaryHandler.wrap(this.holdHeading - this.heading()));
	}

	/**
	 * Position error and velocity along the horizontal axis (ax, az), as a stick value.
	 */
	private float steer(final float ax, final float az, final boolean free)
	{
		final float len = (float) Math.sqrt(ax * ax + az * az);
		if(len < 1e-4f)
		{
			return 0f;
		}
		float error = 0f;
		if(!free)
		{
			error = ((this.holdX - this.position.getX()) * ax + (this.holdZ - this.position.getZ()) * az) / len;
		}
		final float speed = (this.velocity.getX() * ax + this.velocity.getZ() * az) / len;
		return Math.max(-0.5f, Math.min(0.5f, 0.1f * error - 0.3f * speed));
	}

	/** The aircraft's heading: 0 along +Z, pi/2 along +X. */
	protected final float heading()
	{
		return (float) Math.atan2(this.rotation.get(0, 0), this.rotation.get(2, 0));
	}

	static float clamp(final float v)
	{
		return Math.max(-1f, Math.min(1f, v));
	}

	static float wrap(float angle)
	{
		while(angle > Math.PI)
		{
			angle -= 2 * Math.PI;
		}
		while(angle <= -Math.PI)
		{
			angle += 2 * Math.PI;
		}
		return angle;
	}
}
