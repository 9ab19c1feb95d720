package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.controls.DropDown;
import de.lessvoid.nifty.controls.window.builder.WindowBuilder;

import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.jme3.system.AppSettings;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.ViewSettings;

/**
 * The global settings dialog: a tab group (SettingsTabHolder) with the performance, controls,
 * input system and configuration tabs, filled from ViewSettings; OK applies and stores every value.
 */
public final class GlobalSettingsDialog extends OptionsDialog
{
	/** Antialiasing samples offered, in drop down order. */
	static final float[] SAMPLES = { 0, 2, 4, 8 };
	/** Frame rate limits offered; 0 means no limit. */
	static final float[] MAX_FPS = { 0, 30, 60, 120 };
	/** What flies the sticks (a joystick, or the keyboard alone), stored in ResourcePaths.getInputSystemPath(). */
	static final String[] INPUT_SYSTEMS = { "Joystick", "Keyboard" };

	final String[] inputSystems = INPUT_SYSTEMS;
	private final DisplayMode[] displayModes;

	public GlobalSettingsDialog(final MainApp app)
	{
		super(app, "popupGlobalSettings", "menuGlobalSettings");
		this.displayModes = displayModes();
		open(new Window(this));
		fill();
	}

	/** The display modes offered for fullscreen; the stored mode is an index into them. */
	public static DisplayMode[] displayModes()
	{
		return GraphicsEnvironment.isHeadless() ? new DisplayMode[0]
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayModes();
	}

	/** Fills every control from ViewSettings, the language and the stored input system. */
	private void fill()
	{
		final ViewSettings settings = ViewSettings.getInstance();
		checkBox("checkBoxVsync").setChecked(settings.isVSync());
		checkBox("checkBoxShowSun").setChecked(settings.isShowSun());
		final boolean[] options = options(settings);
		for (int i = 0; i < options.length; i++)
		{
			checkBox("checkBox" + CheckOptionRow.KEYS[i]).setChecked(options[i]);
		}
		final DropDown<String> antialiasing = dropDown("dropDownAntialiasing");
		final DropDown<String> maxFps = dropDown("dropDownMaxFPS");
		for (int i = 0; i < SAMPLES.length; i++)
		{
			antialiasing.addItem(i == 0 ? bundle.getString("off") : (int) SAMPLES[i] + "x");
			maxFps.addItem(i == 0 ? bundle.getString("off") : String.valueOf((int) MAX_FPS[i]));
		}
		select("dropDownAntialiasing", nearest(SAMPLES, settings.getAntialiasingNumber()));
		select("dropDownMaxFPS", nearest(MAX_FPS, settings.getMaxFpsAsInteger()));
		final DropDown<String> fullscreen = dropDown("dropDownFullscreenDisplayMode");
		fullscreen.addItem(bundle.getString("off"));
		for (final DisplayMode mode : displayModes)
		{
			fullscreen.addItem(mode.getWidth() + "x" + mode.getHeight() + " " + mode.getRefreshRate() + "Hz");
		}
		select("dropDownFullscreenDisplayMode", settings.getFullscreenDisplayMode() + 1);
		final DropDown<String> anisotropy = dropDown("dropDownAnisotropyFilter");
		for (int level = 0; level < 5; level++)
		{
			anisotropy.addItem((1 << level) + "x");
		}
		select("dropDownAnisotropyFilter", settings.getAnisotropyLevel());
		for (final String language : LocaleManager.getInstance().getLanguages())
		{
			dropDown("dropDownLanguage").addItem(language);
		}
		dropDown("dropDownLanguage").selectItem(LocaleManager.getInstance().getLanguage());
		dropDown("dropDownInputSystem").addItem(bundle.getString("inputSystemJoystick"));
		dropDown("dropDownInputSystem").addItem(bundle.getString("inputSystemKeyboard"));
		select("dropDownInputSystem", Arrays.asList(INPUT_SYSTEMS).indexOf(getInputSystem()));
	}

	/** The 13 booleans that applySettings takes after showSun, in that order. */
	static boolean[] options(final ViewSettings s)
	{
		return new boolean[] { s.isResetAsCrash(), s.isSmokeOnOwnHeli(), s.isSmokeOnVideoHeli(), s.isSmokeOnRemoteHeli(),
				s.isNoSafetyZone(), s.isOnlineCrash(), s.isUseAmbientSound(), s.isUseElasticBladesPitch(),
				s.isUseElasticBladesCyclic(), s.isUseDynamicBladeNormals(), s.isHideMouse(), s.isDeactivateScreenSaver(),
				s.isStartWithRunningEngine() };
	}

	/** Stores the values through ViewSettings.applySettings; options holds the 13 option rows in order. */
	static void store(final int samples, final boolean vsync, final int maxFps, final boolean showSun, final boolean[] options,
			final int fullscreenMode, final int anisotropyLevel)
	{
		ViewSettings.getInstance().applySettings(samples, vsync, maxFps, showSun, options[0], options[1], options[2], options[3], options[4], options[5], options[6],
				options[7], options[8], options[9], options[10], options[11], fullscreenMode, options[12], anisotropyLevel);
	}

	/** The input system stored in ResourcePaths.getInputSystemPath(), or the first one. */
	public static String getInputSystem()
	{
		try
		{
			return new String(Files.readAllBytes(new File(ResourcePaths.getInputSystemPath()).toPath()), "UTF-8").trim();
		}
		catch (final Exception e)
		{
			return INPUT_SYSTEMS[0];
		}
	}

	@Override
	protected void apply()
	{
		final boolean[] options = new boolean[CheckOptionRow.KEYS.length];
		for (int i = 0; i < options.length; i++)
		{
			options[i] = checkBox("checkBox" + CheckOptionRow.KEYS[i]).isChecked();
		}
		final int samples = (int) SAMPLES[selected("dropDownAntialiasing")];
		final boolean vsync = checkBox("checkBoxVsync").isChecked();
		final int maxFps = (int) MAX_FPS[selected("dropDownMaxFPS")];
		final int anisotropy = selected("dropDownAnisotropyFilter");
		store(samples, vsync, maxFps, checkBox("checkBoxShowSun").isChecked(), options,
				selected("dropDownFullscreenDisplayMode") - 1, anisotropy);
		try
		{
			final File file = new File(ResourcePaths.getInputSystemPath());
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), INPUT_SYSTEMS[selected("dropDownInputSystem")].getBytes("UTF-8"));
		}
		catch (final Exception e)
		{
			System.err.println("Could not store the input system: " + e);
		}
		// Textures take the stored anisotropy as they load; vsync, samples and the frame rate need a
		// restart of the context.
		final AppSettings settings = app.getDisplay();
		if (settings.isVSync() != vsync || settings.getSamples() != samples || settings.getFrameRate() != maxFps)
		{
			settings.setVSync(vsync);
			settings.setSamples(samples);
			settings.setFrameRate(maxFps);
			app.setSettings(settings);
			app.restart();
		}
		final String language = dropDown("dropDownLanguage").getSelection();
		if (language != null && !language.equals(LocaleManager.getInstance().getLanguage()))
		{
			LocaleManager.getInstance().setLanguage(language);
		}
	}

	/** The dialog's window, centred on the display. */
	static final class Window extends WindowBuilder
	{
		final GlobalSettingsDialog parent;

		Window(final GlobalSettingsDialog dialog)
		{
			super(dialog.getPopupId() + "Window", dialog.title);
			this.parent = dialog;
			center(this, dialog.app, 480, 480);
			this.panel(new Content(this));
		}
	}

	/** The window content: the tab group above the OK and Cancel buttons. */
	static final class Content extends PanelBuilder
	{
		final Window parent;

		Content(final Window window)
		{
			this.parent = window;
			this.childLayoutVertical();
			this.control(new SettingsTabHolder(this));
			this.panel(new PanelBuilder() {{ height("10px"); }});
			this.panel(window.parent.buttons());
		}
	}
}
