package org.openmali.vecmath2;

/**
 * Stands in for OpenMALI's org.openmali.vecmath2.Tuple3f (the OpenMALI library is not served):
 * three floats x, y, z.
 */
public class Tuple3f
{
	protected float x;
	protected float y;
	protected float z;

	public Tuple3f()
	{
	}

	public Tuple3f(float x, float y, float z)
	{
		set(x, y, z);
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getZ()
	{
		return z;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public void setZ(float z)
	{
		this.z = z;
	}

	public void addX(float dx)
	{
		x += dx;
	}

	public void addZ(float dz)
	{
		z += dz;
	}

	public void set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Tuple3f t)
	{
		set(t.x, t.y, t.z);
	}

	/** Copies x, y, z into the first three elements of the array. */
	public void get(float[] buffer)
	{
		buffer[0] = x;
		buffer[1] = y;
		buffer[2] = z;
	}

	public void scale(float factor)
	{
		x *= factor;
		y *= factor;
		z *= factor;
	}

	public void setZero()
	{
		set(0f, 0f, 0f);
	}
}
