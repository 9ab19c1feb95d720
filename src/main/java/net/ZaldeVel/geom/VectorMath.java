package net.ZaldeVel.geom;

import com.jme3.math.Vector3f;

/**
 * Distance between two jME positions.
 */
public final class VectorMath
{
	private VectorMath()
	{
	}

	public static float distance(Vector3f a, Vector3f b)
	{
		return a.distance(b);
	}
}
