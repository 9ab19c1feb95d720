package net.ZaldeVel.camera;

import java.util.ArrayList;

/**
 * Updates scheduled timed tasks once a frame (MainApp calls update) and drops each one that is done.
 */
public final class TaskScheduler
{
	private static TaskScheduler instance;
	private final ArrayList<TimedTask> tasks = new ArrayList<TimedTask>();

	public static TaskScheduler getInstance()
	{
		if (instance == null)
		{
			instance = new TaskScheduler();
		}
		return instance;
	}

	public void schedule(TimedTask task)
	{
		tasks.add(task);
	}

	/**
	 * @param interval nanoseconds since the last frame
	 */
	public void update(long interval)
	{
		for (TimedTask task : new ArrayList<TimedTask>(tasks))
		{
			if (task.update(interval))
			{
				tasks.remove(task);
			}
		}
	}
}
