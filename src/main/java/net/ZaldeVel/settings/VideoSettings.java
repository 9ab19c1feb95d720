/*
 * Loads video recording settings once from VideoSettings.xml in the application folder, keeps them
 * in a singleton built on first use and writes them back on saveSettings. The stored values are
 * mostly indices into static option tables, which getFpsValue and getMaxFileSizeBytes turn into
 * real numbers.
 */
package net.ZaldeVel.settings;

import net.ZaldeVel.resources.ResourcePaths;

public final class VideoSettings extends
		SettingsWriter
{
	private int	fpsIndex;
	private int	videoTypeIndex;
	private int	maxFileSizeIndex;
	private int	qualityPercentage;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static VideoSettings	instance				= null;

	private VideoSettings()
	{
		super(ResourcePaths.getApplicationPath() + "VideoSettings.xml");
		
		fpsIndex = readInt("FPSIndex", false, 1);
		videoTypeIndex = readInt("VideoTypeIndex", false, 0);
		maxFileSizeIndex = readInt("MaxFileSizeIndex", false, 1);
		qualityPercentage = readInt("QualityPercentage", false, 90);
		// Keeps the stored quality within 40 to 100, so 20 becomes 40 and 150 becomes 100.
		if (qualityPercentage < 40)
		{
			qualityPercentage = 40;
		}
		if (qualityPercentage > 100)
		{
			qualityPercentage = 100;
		}
	}

	public static VideoSettings getInstance()
	{
		if (instance == null)
		{
			instance = new VideoSettings();
		}
		return instance;
	}

	/**
	 * Each value is written as its decimal string and save() then persists them together; the
	 * setters on their own change only memory.
	 */
	public void saveSettings()
	{
		writeValue("FPSIndex", "" + fpsIndex);
		writeValue("VideoTypeIndex", "" + videoTypeIndex);
		writeValue("MaxFileSizeIndex", "" + maxFileSizeIndex);
		writeValue("QualityPercentage", "" + qualityPercentage);
		save();
	}

	public int getFpsIndex()
	{
		return fpsIndex;
	}

	public void setFpsIndex(
			int fpsIndex)
	{
		this.fpsIndex = fpsIndex;
	}

	public int getVideoTypeIndex()
	{
		return videoTypeIndex;
	}

	public void setVideoTypeIndex(
			int videoTypeIndex)
	{
		this.videoTypeIndex = videoTypeIndex;
	}

	public int getMaxFileSizeIndex()
	{
		return maxFileSizeIndex;
	}

	public void setMaxFileSizeIndex(
			int maxFileSizeIndex)
	{
		this.maxFileSizeIndex = maxFileSizeIndex;
	}

	public int getQualityPercentage()
	{
		return qualityPercentage;
	}

	public void setQualityPercentage(
			int qualityPercentage)
	{
		// Values below 40 are raised to 40 before they are stored.
		if (qualityPercentage < 40)
		{
			qualityPercentage = 40;
		}
		this.qualityPercentage = qualityPercentage;
	}

	public static int[] getFpsValues()
	{
		return fpsValues;
	}

	/**
	 * Indexed by fpsIndex; the default index 1 selects 30.
	 */
	private static int[]		fpsValues				=
																{ 25, 30, 50, 60, 100, 120 };

	/**
	 * The order matters, because isAviVideoType and isPngVideoType test for indices 1 and 2 of
	 * this list.
	 */
	private static String[]	videoTypeNames	=
																{ "MP4", "AVI 1.0", "PNG" };

	public static String[] getVideoTypeNames()
	{
		return videoTypeNames;
	}

	public boolean isPngVideoType()
	{
		if (videoTypeIndex == 2)
		{
			return true;
		}
		return false;
	}

	public boolean isAviVideoType()
	{
		if (videoTypeIndex == 1)
		{
			return true;
		}
		return false;
	}

	private static String[]	maxFileSizeNames	=
																{ "1 GB", "4 GB", "unlimited" };

	public static String[] getMaxFileSizeNames()
	{
		return maxFileSizeNames;
	}

	/**
	 * An fpsIndex outside 0 to 5 throws ArrayIndexOutOfBoundsException.
	 */
	public int getFpsValue()
	{
		return fpsValues[fpsIndex];
	}

	/**
	 * Uses decimal units: index 0 gives 1,000,000,000 bytes, index 1 gives 4,000,000,000 and index
	 * 2 gives 400,000,000,000; any other index returns 0.
	 */
	public long getMaxFileSizeBytes()
	{
		switch (maxFileSizeIndex)
		{
		case 0:
			return 1000L * 1000L * 1000L;
		case 1:
			return 4000L * 1000L * 1000L;
		case 2:
			return 400L * 1000L * 1000L * 1000L;
		default:
			return 0;
		}
	}
}
