package net.ZaldeVel.settings;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * Singleton for the sticks display: the stick axis each of the four control channels is shown on,
 * whether it is inverted, the stick style and the display texture. Stored in sticks.xml.
 */
public final class StickSettings extends
		SettingsWriter
{
	private static StickSettings	instance;

	private final int[]				channelIndex	= new int[4];
	private final boolean[]			inverted		= new boolean[4];
	private int						stickStyle;
	private int						displayTexture;
	/** Without stored values the display shows stick mode 2. */
	private static final int[]		MODE2_INDEX		= {0, 3, 2, 1};
	private static final boolean[]	MODE2_INVERTED	= {true, true, true, false};

	private StickSettings()
	{
		super(ResourcePaths.getApplicationPath() + "sticks.xml");
		for (int i = 0; i < 4; i++)
		{
			channelIndex[i] = readInt("ChannelIndex" + i, false, MODE2_INDEX[i]);
			inverted[i] = readBoolean("Channel" + i + "Inverted", MODE2_INVERTED[i]);
		}
		stickStyle = readInt("StickStyle", false, 0);
		displayTexture = readInt("DisplayTexture", false, 0);
	}

	public static StickSettings getInstance()
	{
		if (instance == null)
		{
			instance = new StickSettings();
		}
		return instance;
	}

	/**
	 * Writes every value, then the file.
	 */
	@Override
	public void save()
	{
		for (int i = 0; i < 4; i++)
		{
			writeValue("ChannelIndex" + i, String.valueOf(channelIndex[i]));
			writeBoolean("Channel" + i + "Inverted", inverted[i]);
		}
		writeValue("StickStyle", String.valueOf(stickStyle));
		writeValue("DisplayTexture", String.valueOf(displayTexture));
		super.save();
	}

	/**
	 * Sets the stick axis (0..3) that one channel (0..3) is shown on, and whether it is inverted.
	 */
	public void setChannel(
			final int channel,
			final int axis,
			final boolean invert)
	{
		channelIndex[channel] = axis;
		inverted[channel] = invert;
	}

	public int getChannelIndex0() { return channelIndex[0]; }
	public int getChannelIndex1() { return channelIndex[1]; }
	public int getChannelIndex2() { return channelIndex[2]; }
	public int getChannelIndex3() { return channelIndex[3]; }
	public boolean isChannel0Inverted() { return inverted[0]; }
	public boolean isChannel1Inverted() { return inverted[1]; }
	public boolean isChannel2Inverted() { return inverted[2]; }
	public boolean isChannel3Inverted() { return inverted[3]; }

	public int getStickStyle()
	{
		return stickStyle;
	}

	public void setStickStyle(
			final int stickStyle)
	{
		this.stickStyle = stickStyle;
	}

	public int getDisplayTexture()
	{
		return displayTexture;
	}

	public void setDisplayTexture(
			final int displayTexture)
	{
		this.displayTexture = displayTexture;
	}
}
