package net.ZaldeVel.util;

/**
 * The base height that the assist modes use when no aircraft is in view.
 */
public final class Clock
{
	private static final float BASE_HEIGHT = 1f;

	private Clock()
	{
	}

	public static float getBaseHeight()
	{
		return Clock.BASE_HEIGHT;
	}
}
