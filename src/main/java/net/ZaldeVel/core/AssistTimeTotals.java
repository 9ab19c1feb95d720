package net.ZaldeVel.core;

/**
 * Totals of the time, in whole seconds, flown with the primary and the secondary assist slot on.
 */
public final class AssistTimeTotals
{
	private static AssistTimeTotals instance;
	private long primaryTime;
	private long secondaryTime;

	private AssistTimeTotals()
	{
	}

	public static AssistTimeTotals getInstance()
	{
		if(AssistTimeTotals.instance == null)
		{
			AssistTimeTotals.instance = new AssistTimeTotals();
		}
		return AssistTimeTotals.instance;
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
