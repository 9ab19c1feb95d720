package net.ZaldeVel.media;

/**
 * Anchor class for the resources the splash window reads with getResourceAsStream.
 */
public final class SplashResources
{
	private SplashResources()
	{
	}
}
