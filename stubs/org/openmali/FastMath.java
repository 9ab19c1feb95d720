package org.openmali;

/**
 * Stands in for OpenMALI's org.openmali.FastMath (the OpenMALI library is not served): float
 * versions of the java.lang.Math functions the code calls.
 */
public final class FastMath
{
	private FastMath()
	{
	}

	public static float sin(float a)
	{
		return (float) Math.sin(a);
	}

	public static float cos(float a)
	{
		return (float) Math.cos(a);
	}

	public static float asin(float a)
	{
		return (float) Math.asin(a);
	}

	public static float atan(float a)
	{
		return (float) Math.atan(a);
	}

	public static float atan2(float y, float x)
	{
		return (float) Math.atan2(y, x);
	}

	public static float sqrt(float a)
	{
		return (float) Math.sqrt(a);
	}

	/** Degrees to radians. */
	public static float toRad(float deg)
	{
		return (float) Math.toRadians(deg);
	}
}
