package net.ZaldeVel.util;

/**
 * The base height that the assist modes use when no aircraft is in view.
 */
public final class Clock
{
	private static float baseHeight = 1f;

	private Clock()
	{
	}

	public static float getBaseHeight()
	{
		return Clock.baseHeight;
	}

	public static void setBaseHeight(final float height)
	{
		Clock.baseHeight = height;
	}
}
