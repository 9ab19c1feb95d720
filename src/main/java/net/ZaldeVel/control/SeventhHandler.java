package net.ZaldeVel.control;

/**
 * A ticked assist slot: counts the ticks it gets while on.
 */
public final class SeventhHandler extends SlotHandler
{
	public final void tick()
	{
		this.ticks++;
	}
}
