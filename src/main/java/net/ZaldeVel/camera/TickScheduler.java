package net.ZaldeVel.camera;

import java.util.ArrayList;

/**
 * Ticks its targets once a frame (MainApp calls update) until a target reports it is done.
 */
public final class TickScheduler
{
	private static TickScheduler instance;
	private final ArrayList<TickTarget> targets = new ArrayList<TickTarget>();

	public static TickScheduler getInstance()
	{
		if (instance == null)
		{
			instance = new TickScheduler();
		}
		return instance;
	}

	/** Adds a target once; adding it again changes nothing. */
	public void add(TickTarget target)
	{
		if (!targets.contains(target))
		{
			targets.add(target);
		}
	}

	public void remove(TickTarget target)
	{
		targets.remove(target);
	}

	/**
	 * Ticks every target (also those added or removed while ticking take effect from the next
	 * frame) and drops the targets that return true.
	 */
	public void update(long delta)
	{
		for (TickTarget target : new ArrayList<TickTarget>(targets))
		{
			if (target.tick(delta))
			{
				targets.remove(target);
			}
		}
	}
}
