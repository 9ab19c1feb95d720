package net.ZaldeVel.camera;

/**
 * A tick target updated every frame with its running time and the frame's delta.
 */
public abstract class FrameUpdater implements TickTarget
{
	private long time;

	@Override
	public boolean tick(long delta)
	{
		time += delta;
		update(time, delta);
		return false;
	}

	/**
	 * @param time nanoseconds since the first tick
	 * @param delta nanoseconds since the last tick
	 */
	public abstract void update(long time, long delta);

	/** Resets the updater's state. */
	public abstract void reset();
}
