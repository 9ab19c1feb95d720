package net.ZaldeVel.camera;

/**
 * A timed task that starts with a countdown in seconds and may schedule itself at once.
 */
public abstract class TimedEvent extends TimedTask
{
	protected TimedEvent(float seconds, boolean schedule)
	{
		this.remaining = seconds;
		if (schedule)
		{
			TaskScheduler.getInstance().schedule(this);
		}
	}
}
