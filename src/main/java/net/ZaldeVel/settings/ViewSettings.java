/*
 * Loads display, effect and behaviour options by key from ViewSettings.xml in the application
 * folder into a singleton built on first use. applySettings is the single write path: it
 * overwrites every field it receives, writes all keys under the same names the constructor reads
 * and saves the file. The getters return only the in-memory values, and getAnisotropyFactor maps
 * the stored level to a power of two.
 */
package net.ZaldeVel.settings;

import net.ZaldeVel.resources.ResourcePaths;

public final class ViewSettings extends
		SettingsWriter
{
	private boolean	vSync;
	private boolean	skyboxMaterialEnabled;
	private int			antialiasingNumber;
	private int			maxFpsAsInteger;
	private boolean showSun;
	private boolean resetAsCrash;
	private boolean smokeOnOwnHeli;
	private boolean smokeOnVideoHeli;
	private boolean smokeOnRemoteHeli;
	private boolean noSafetyZone;
	private boolean onlineCrash;
	private boolean useAmbientSound;
	/**
	 * Field initializers run before the constructor body, and the constructor reads these flags
	 * and startWithRunningEngine again, so the value it reads replaces true.
	 */
	private boolean useElasticBladesPitch = true;
	private boolean useElasticBladesCyclic = true;
	private boolean useDynamicBladeNormals = true;
	private boolean hideMouse;
	private boolean deactivateScreenSaver;
	private int fullscreenDisplayMode;
	private boolean startWithRunningEngine = true;
	private int anisotropyLevel;
	
	/**
	 * These key names must match the ones written in applySettings, or saved values would not be
	 * read back on the next start.
	 */
	private ViewSettings()
	{
		super(ResourcePaths.getApplicationPath() + "ViewSettings.xml");

		antialiasingNumber = readInt("AntialiasingNumber", false, 0);
		vSync = readBoolean("VSync", false);
		maxFpsAsInteger = readInt("MaxFPSAsInteger", false, 0);
		// This is the only place that sets skyboxMaterialEnabled, because applySettings has no
		// parameter for it.
		skyboxMaterialEnabled = readBoolean("IsSkyboxMaterialEnabled", true);
		showSun = readBoolean("ShowSun", true);
		resetAsCrash = readBoolean("IsResetAsCrash", false);
		smokeOnOwnHeli = readBoolean("SmokeOnOwnHeli", true);
		smokeOnVideoHeli = readBoolean("SmokeOnVideoHeli", true);
		smokeOnRemoteHeli = readBoolean("SmokeOnRemoteHeli", true);
		noSafetyZone = readBoolean("NoSafetyZone", false);
		onlineCrash = readBoolean("OnlineCrash", true);
		useAmbientSound = readBoolean("UseAmbientSound", false);
		useElasticBladesPitch = readBoolean("UseElasticBladesPitch", false);
		useElasticBladesCyclic = readBoolean("UseElasticBladesCyclic", false);
		useDynamicBladeNormals = readBoolean("UseDynamicBladeNormals", true);
		hideMouse = readBoolean("HideMouse", true);
		deactivateScreenSaver = readBoolean("DeactivateScreenSaver", false);
		fullscreenDisplayMode = readInt("FullscreenDisplayMode", false, -1);
		startWithRunningEngine = readBoolean("StartWithRunningEngine", true);
		anisotropyLevel = readInt("AnisotropyLevel", false, 2);
	}

	/**
	 * Built on the first getInstance call and shared after that.
	 */
	private static ViewSettings	instance;

	public static ViewSettings getInstance()
	{
		if (instance == null)
		{
			instance = new ViewSettings();
		}
		return instance;
	}

	/**
	 * Persists the current values by passing them back through applySettings, the antialiasing
	 * number included.
	 */
	public void saveSettings()
	{
		applySettings(antialiasingNumber, vSync, maxFpsAsInteger, showSun, resetAsCrash,
				smokeOnOwnHeli, smokeOnVideoHeli, smokeOnRemoteHeli,
				noSafetyZone, onlineCrash, useAmbientSound, useElasticBladesPitch,
				useElasticBladesCyclic, useDynamicBladeNormals, hideMouse,
				deactivateScreenSaver, fullscreenDisplayMode, startWithRunningEngine, anisotropyLevel);
	}

	/**
	 * Assigns every parameter to its field first, then writes all nineteen parameters plus
	 * skyboxMaterialEnabled under their keys and calls save() once at the end.
	 */
	public void applySettings(
			int antialiasingNumber,
			boolean vSync,
			int maxFpsAsInteger,
			boolean showSun,
			boolean resetAsCrash,
			boolean smokeOnOwnHeli,
			boolean smokeOnVideoHeli,
			boolean smokeOnRemoteHeli,
			boolean noSafetyZone,
			boolean onlineCrash,
			boolean useAmbientSound,
			boolean useElasticBladesPitch,
			boolean useElasticBladesCyclic,
			boolean useDynamicBladeNormals,
			boolean hideMouse,
			boolean deactivateScreenSaver,
			int fullscreenDisplayMode,
			boolean startWithRunningEngine, 
			int anisotropyLevel)
	{
		this.fullscreenDisplayMode = fullscreenDisplayMode;
		this.antialiasingNumber = antialiasingNumber;
		this.vSync = vSync;
		this.maxFpsAsInteger = maxFpsAsInteger;
		this.showSun = showSun;
		this.resetAsCrash = resetAsCrash;
		this.smokeOnOwnHeli = smokeOnOwnHeli;
		this.smokeOnVideoHeli = smokeOnVideoHeli;
		this.smokeOnRemoteHeli = smokeOnRemoteHeli;
		this.noSafetyZone = noSafetyZone;
		this.onlineCrash = onlineCrash;
		this.useAmbientSound = useAmbientSound;
		this.useElasticBladesPitch = useElasticBladesPitch;
		this.useElasticBladesCyclic = useElasticBladesCyclic;
		this.useDynamicBladeNormals = useDynamicBladeNormals;
		this.hideMouse = hideMouse;
		this.deactivateScreenSaver = deactivateScreenSaver;
		this.fullscreenDisplayMode = fullscreenDisplayMode;
		this.startWithRunningEngine = startWithRunningEngine;
		this.anisotropyLevel = anisotropyLevel;

		// Integers and some flags go through writeValue as strings and the other flags through
		// writeBoolean; either way the keys are the ones the constructor reads.
		writeValue("AntialiasingNumber", String.valueOf(antialiasingNumber));
		writeValue("VSync", String.valueOf(vSync));
		writeValue("MaxFPSAsInteger", String.valueOf(maxFpsAsInteger));
		// Written from the current field, so the value read at startup is stored back unchanged.
		writeBoolean("IsSkyboxMaterialEnabled", skyboxMaterialEnabled);
		writeBoolean("ShowSun", showSun);
		writeBoolean("IsResetAsCrash", resetAsCrash);
		writeBoolean("SmokeOnOwnHeli", smokeOnOwnHeli);
		writeBoolean("SmokeOnVideoHeli", smokeOnVideoHeli);
		writeBoolean("SmokeOnRemoteHeli", smokeOnRemoteHeli);
		writeBoolean("NoSafetyZone", noSafetyZone);
		writeBoolean("OnlineCrash", onlineCrash);
		writeBoolean("UseAmbientSound", useAmbientSound);
		writeBoolean("UseElasticBladesPitch", useElasticBladesPitch);
		writeBoolean("UseElasticBladesCyclic", useElasticBladesCyclic);
		writeBoolean("UseDynamicBladeNormals", useDynamicBladeNormals);
		writeValue("HideMouse", String.valueOf(hideMouse));
		writeValue("DeactivateScreenSaver", String.valueOf(deactivateScreenSaver));
		writeValue("FullscreenDisplayMode", String.valueOf(fullscreenDisplayMode));
		writeValue("StartWithRunningEngine", String.valueOf(startWithRunningEngine));
		writeValue("AnisotropyLevel", String.valueOf(anisotropyLevel));
		
		// There is one save after all the writes; until it runs, the new values exist only in
		// memory.
		save();
	}

	public int getAntialiasingNumber()
	{
		return antialiasingNumber;
	}

	public int getMaxFpsAsInteger()
	{
		return maxFpsAsInteger;
	}

	public boolean isVSync()
	{
		return vSync;
	}

	public boolean isShowSun()
	{
		return showSun;
	}

	public boolean isResetAsCrash()
	{
		return resetAsCrash;
	}

	public boolean isSmokeOnOwnHeli()
	{
		return smokeOnOwnHeli;
	}

	public boolean isSmokeOnVideoHeli()
	{
		return smokeOnVideoHeli;
	}

	public boolean isSmokeOnRemoteHeli()
	{
		return smokeOnRemoteHeli;
	}

	public boolean isNoSafetyZone()
	{
		return noSafetyZone;
	}

	public boolean isOnlineCrash()
	{
		return onlineCrash;
	}

	public boolean isUseAmbientSound()
	{
		return useAmbientSound;
	}

	public boolean isUseElasticBladesPitch()
	{
		return useElasticBladesPitch;
	}

	public boolean isUseElasticBladesCyclic()
	{
		return useElasticBladesCyclic;
	}

	public boolean isUseDynamicBladeNormals()
	{
		return useDynamicBladeNormals;
	}

	public boolean isHideMouse()
	{
		return hideMouse;
	}

	public boolean isDeactivateScreenSaver()
	{
		return deactivateScreenSaver;
	}
	
	public int getFullscreenDisplayMode()
	{
		return this.fullscreenDisplayMode;
	}
	
	public boolean isStartWithRunningEngine()
	{
		return startWithRunningEngine;
	}
	
	public int getAnisotropyLevel()
	{
		return anisotropyLevel;
	}
	
	/**
	 * A level n from 0 to 4 gives 2 to the power n, so the default level 2 gives 4; any other
	 * level, negative ones included, gives 1.
	 */
	public int getAnisotropyFactor()
	{
		int anisotropyFactor = 1;
		switch (anisotropyLevel)
		{
		case 0:
			anisotropyFactor = 1;
			break;
			case 1:
				anisotropyFactor = 2;
				break;
			case 2:
				anisotropyFactor = 4;
				break;
			case 3:
				anisotropyFactor = 8;
				break;
			case 4:
				anisotropyFactor = 16;
				break;
		}
		return anisotropyFactor;
	}
}
