package net.ZaldeVel.camera;

/**
 * A tick target that calls update with its running time once per period.
 */
public abstract class TimedState implements TickTarget
{
	protected final long period;
	protected long elapsed;
	protected long time;

	/**
	 * @param period nanoseconds between two updates
	 */
	protected TimedState(long period)
	{
		this.period = period;
	}

	@Override
	public boolean tick(long delta)
	{
		time += delta;
		elapsed += delta;
		if (elapsed < period)
		{
			return false;
		}
		elapsed %= period;
		return update(time);
	}

	/**
	 * @param time nanoseconds ticked since the start
	 * @return true when done
	 */
	public boolean update(long time)
	{
		return false;
	}
}
