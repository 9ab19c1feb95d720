package net.ZaldeVel.camera;

/**
 * A task that TaskScheduler updates every frame until update returns true.
 */
public abstract class TimedTask
{
	/** seconds left until the task fires */
	public float remaining;
	/** for tasks that fire one of two things: which one */
	public boolean start;

	/**
	 * @param interval nanoseconds since the last update
	 * @return true when the task is done
	 */
	public abstract boolean update(long interval);
}
