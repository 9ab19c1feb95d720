package net.ZaldeVel.model;

import com.jme3.math.Matrix3f;
import com.jme3.math.Vector3f;

import org.openmali.vecmath2.Point3f;

/**
 * A moving model of the simulation: its position, velocity and rotation in world coordinates.
 * The rotation's columns are the model's forward (x), up (y) and side (z) axes.
 */
public class BaseModel
{
	protected final Vector3f location = new Vector3f();
	protected final Vector3f velocity = new Vector3f();
	protected final Matrix3f rotation = new Matrix3f();
	/** The model's center relative to its location, in model axes. */
	protected final Vector3f centerOffset = new Vector3f();
	protected boolean active = true;

	public final void getLocation(Vector3f dest)
	{
		dest.set(location);
	}

	public final Point3f getLocation()
	{
		return new Point3f(location.x, location.y, location.z);
	}

	public final void getPosition(Point3f dest)
	{
		dest.set(location.x, location.y, location.z);
	}

	/** The center of the model in world coordinates. */
	public final Point3f getCenter()
	{
		Vector3f c = rotation.mult(centerOffset).addLocal(location);
		return new Point3f(c.x, c.y, c.z);
	}

	public final void getRotation(Matrix3f dest)
	{
		dest.set(rotation);
	}

	public final void getRotation(org.openmali.vecmath2.Matrix3f dest)
	{
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				dest.set(i, j, rotation.get(i, j));
	}

	public final org.openmali.vecmath2.Matrix3f getRotation()
	{
		org.openmali.vecmath2.Matrix3f m = new org.openmali.vecmath2.Matrix3f();
		getRotation(m);
		return m;
	}

	/** The forward axis. */
	public final void getDirection(org.openmali.vecmath2.Vector3f dest)
	{
		dest.set(rotation.get(0, 0), rotation.get(1, 0), rotation.get(2, 0));
	}

	public final void getVelocity(org.openmali.vecmath2.Vector3f dest)
	{
		dest.set(velocity.x, velocity.y, velocity.z);
	}

	public final void copyPosition(Point3f dest)
	{
		getPosition(dest);
	}

	public final void copyVelocity(org.openmali.vecmath2.Vector3f dest)
	{
		getVelocity(dest);
	}

	public final void copyDirection(org.openmali.vecmath2.Vector3f dest)
	{
		getDirection(dest);
	}

	public final void copyRotation(org.openmali.vecmath2.Matrix3f dest)
	{
		getRotation(dest);
	}

	/** The center offset turned into world axes. */
	public final void copyOffset(org.openmali.vecmath2.Vector3f dest)
	{
		Vector3f c = rotation.mult(centerOffset);
		dest.set(c.x, c.y, c.z);
	}

	public final boolean isActive()
	{
		return active;
	}
}
