package net.ZaldeVel.geom;

import com.jme3.math.Vector3f;

import org.openmali.vecmath2.Point3f;

/**
 * Distances and lengths of points, measured from the origin or from a jME vector.
 */
public final class PointMath
{
	private PointMath()
	{
	}

	/** Squared distance between a point and a jME position. */
	public static float distanceSq(Point3f p, Vector3f v)
	{
		float dx = p.getX() - v.getX();
		float dy = p.getY() - v.getY();
		float dz = p.getZ() - v.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	/** Squared distance of the point from the origin. */
	public static float lengthSq(Point3f p)
	{
		return p.getX() * p.getX() + p.getY() * p.getY() + p.getZ() * p.getZ();
	}

	/** Distance of the point from the origin. */
	public static float length(Point3f p)
	{
		return (float) Math.sqrt(lengthSq(p));
	}
}
