package org.openmali.vecmath2;

/**
 * Stands in for OpenMALI's org.openmali.vecmath2.Vector3f (the OpenMALI library is not served).
 */
public class Vector3f extends Tuple3f
{
	public Vector3f()
	{
	}

	public Vector3f(float x, float y, float z)
	{
		super(x, y, z);
	}
}
