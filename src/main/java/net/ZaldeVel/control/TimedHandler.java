package net.ZaldeVel.control;

/**
 * Times its slot: counter holds the seconds it has been on, counted on while it is on.
 */
public final class TimedHandler extends SlotHandler
{
	double counter;
	private long last;

	@Override
	public final boolean activate()
	{
		this.counter = 0.0;
		this.last = System.nanoTime();
		return super.activate();
	}

	@Override
	public final void update()
	{
		final long now = System.nanoTime();
		this.counter += (now - this.last) * 1.0E-9;
		this.last = now;
	}
}
