package net.ZaldeVel.camera;

/**
 * Something TickScheduler ticks every frame.
 */
public interface TickTarget
{
	/**
	 * @param delta nanoseconds since the last tick
	 * @return true when done; the scheduler then drops it
	 */
	public boolean tick(long delta);
}
