package org.openmali.vecmath2;

/**
 * Stands in for OpenMALI's org.openmali.vecmath2.Point3f (the OpenMALI library is not served).
 */
public class Point3f extends Tuple3f
{
	public Point3f()
	{
	}

	public Point3f(float x, float y, float z)
	{
		super(x, y, z);
	}
}
