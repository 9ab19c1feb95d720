package net.ZaldeVel.camera;

/**
 * A task that runs execute() once its delay in milliseconds has passed.
 */
public abstract class DelayedTask extends TimedTask
{
	protected DelayedTask(int delayMillis)
	{
		this.remaining = delayMillis / 1000f;
	}

	/**
	 * @return true when done, false to run again after the next update
	 */
	public abstract boolean execute();

	@Override
	public boolean update(long interval)
	{
		remaining -= interval * 1.0E-9f;
		return remaining < 0f && execute();
	}
}
