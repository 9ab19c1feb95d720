package net.ZaldeVel.control;

/**
 * An assist slot with a direction that adjustFirst and adjustBoth change.
 */
public final class NinthHandler extends SlotHandler
{
	private float value;

	public final void adjustFirst(final float dir)
	{
		this.value += dir;
	}

	public final void adjustBoth(final float dir, final float strength)
	{
		this.value += dir * strength;
	}
}
