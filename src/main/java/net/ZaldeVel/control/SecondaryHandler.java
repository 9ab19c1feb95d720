package net.ZaldeVel.control;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Vector3f;

/**
 * Height and heading hold, with the camera kept behind and above the aircraft: it takes the
 * collective and the tail and leaves the cyclic to the pilot.
 */
public final class SecondaryHandler extends PrimaryHandler
{
	public SecondaryHandler(final Point3f position, final Vector3f velocity, final Vector3f direction, final Matrix3f rotation, final Vector3f offset)
	{
		super(position, velocity, direction, rotation, offset);
	}

	@Override
	public final boolean hasOptionB()
	{
		return false;
	}

	@Override
	public final boolean hasOptionC()
	{
		return false;
	}

	/**
	 * Places the camera point 8 m behind and 3 m above the aircraft location along its heading.
	 */
	public final void setTarget(final Point3f point, final Point3f location)
	{
		final float h = this.heading();
		point.set(location.getX() - 8f * (float) Math.sin(h), location.getY() + 3f, location.getZ() - 8f * (float) Math.cos(h));
	}
}
