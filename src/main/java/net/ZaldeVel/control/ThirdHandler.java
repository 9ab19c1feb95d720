package net.ZaldeVel.control;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Vector3f;

/**
 * Course mode: a guide point runs ahead of the aircraft along the hold heading at the course
 * speed; ModeManager.computeTransform places its marker from the speed and lead time.
 */
public final class ThirdHandler extends PrimaryHandler
{
	private float speed;

	public ThirdHandler(final Point3f position, final Vector3f velocity, final Vector3f direction, final Matrix3f rotation, final Vector3f offset)
	{
		super(position, velocity, direction, rotation, offset);
	}

	@Override
	public final boolean activate()
	{
		this.speed = 0f;
		return super.activate();
	}

	/** The speed steps up by adjustBoth. */
	@Override
	public final void adjustBoth(final float dir, final float strength)
	{
		this.speed = Math.max(0f, this.speed + dir * strength);
	}

	/** One more metre per second. */
	public final void pulse()
	{
		this.speed += 1f;
	}

	/** One millisecond tick: the guide point moves on. */
	public final void tick()
	{
		super.adjustBoth(0.001f, this.speed);
		this.ticks++;
	}

	public final float getSpeed()
	{
		return this.speed;
	}

	/** Seconds the marker leads the aircraft. */
	public final float getLeadTime()
	{
		return 2f;
	}

	/** 1 while the course stands, 2 while it moves. */
	public final int getMode()
	{
		return this.speed > 0f ? 2 : 1;
	}
}
