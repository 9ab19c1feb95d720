package net.ZaldeVel.sticks;

import net.ZaldeVel.settings.StickSettings;

/**
 * Which control channel (0..3) each stick axis of the sticks display shows. The display keeps, for
 * every channel, the slot it moves: 0 left stick up/down, 1 left stick sideways, 2 right stick
 * up/down, 3 right stick sideways. apply() stores the layout in StickSettings.
 */
public final class StickLayout
{
	private static StickLayout instance;
	private final int[] slotChannel = { 0, 1, 2, 3 };
	private final boolean[] slotInverted = new boolean[4];

	public static StickLayout getInstance()
	{
		if (instance == null)
			instance = new StickLayout();
		return instance;
	}

	public void setLeftStickYAxis(int channel, boolean inverted)
	{
		set(0, channel, inverted);
	}

	public void setLeftStickXAxis(int channel, boolean inverted)
	{
		set(1, channel, inverted);
	}

	public void setRightStickYAxis(int channel, boolean inverted)
	{
		set(2, channel, inverted);
	}

	public void setRightStickXAxis(int channel, boolean inverted)
	{
		set(3, channel, inverted);
	}

	private void set(int slot, int channel, boolean inverted)
	{
		slotChannel[slot] = channel;
		slotInverted[slot] = inverted;
	}

	/**
	 * Stores the slot and direction of every channel and saves the stick settings.
	 */
	public void apply()
	{
		StickSettings settings = StickSettings.getInstance();
		for (int slot = 0; slot < 4; slot++)
			settings.setChannel(slotChannel[slot], slot, slotInverted[slot]);
		settings.save();
	}
}
