package net.ZaldeVel.control;

/**
 * A ticked assist slot with a level that adjustThird raises and lowers; ticks count only when
 * the tick's flag is set.
 */
public final class EighthHandler extends SlotHandler
{
	private float level;

	public final void adjustThird(final float dir)
	{
		this.level += dir;
	}

	public final void tick(final boolean flag)
	{
		if(flag)
		{
			this.ticks++;
		}
	}
}
