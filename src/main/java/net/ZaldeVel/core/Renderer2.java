package net.ZaldeVel.core;

/**
 * Totals of the time, in whole seconds, flown with the primary and the secondary assist slot on.
 */
public final class Renderer2
{
	private static Renderer2 instance;
	private long primaryTime;
	private long secondaryTime;

	private Renderer2()
	{
	}

	public static Renderer2 getInstance()
	{
		if(Renderer2.instance == null)
		{
			Renderer2.instance = new Renderer2();
		}
		return Renderer2.instance;
	}

	public final void addPrimaryTime(final long seconds)
	{
		this.primaryTime += seconds;
	}

	public final void addSecondaryTime(final long seconds)
	{
		this.secondaryTime += seconds;
	}
}
