package net.ZaldeVel.movieui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.CheckBox;
import de.lessvoid.nifty.controls.DropDown;
import de.lessvoid.nifty.controls.WindowClosedEvent;
import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;
import de.lessvoid.nifty.controls.window.builder.WindowBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import com.jme3.system.AppSettings;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.PopupManager;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.ViewSettings;

/**
 * The global settings dialog: a tab group (SettingsTabHolder) with the performance, controls,
 * input system and configuration tabs, filled from ViewSettings; OK applies and stores every value.
 */
public final class GlobalSettingsDialog extends PopupBase implements EventTopicSubscriber
{
	/** Antialiasing samples offered, in drop down order. */
	static final int[] SAMPLES = { 0, 2, 4, 8 };
	/** Frame rate limits offered; 0 means no limit. */
	static final int[] MAX_FPS = { 0, 30, 60, 120 };
	/** What flies the sticks (a joystick, or the keyboard alone), stored in ResourcePaths.getInputSystemPath(). */
	static final String[] INPUT_SYSTEMS = { "Joystick", "Keyboard" };
	private static final String[] INPUT_SYSTEM_TEXTS = { "inputSystemJoystick", "inputSystemKeyboard" };

	final MainApp app;
	final ResourceBundle bundle;
	final String[] inputSystems = INPUT_SYSTEMS;
	private final Nifty nifty;
	private final Screen screen;
	private final DisplayMode[] displayModes;
	private Element popupElement;

	public GlobalSettingsDialog(final MainApp app)
	{
		super(480, 560, 480, 480, 560, 560, "popupGlobalSettings");
		this.app = app;
		this.nifty = app.getNifty();
		this.screen = app.getScreen();
		this.bundle = LocaleManager.getInstance().getBundle();
		this.displayModes = GraphicsEnvironment.isHeadless() ? new DisplayMode[0]
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayModes();

		final PopupBuilder popupBuilder = new PopupBuilder(getPopupId() + "Builder");
		popupBuilder.childLayoutAbsolute();
		popupBuilder.registerPopup(nifty);
		popupElement = nifty.createPopupWithId(getPopupId() + "Builder", getPopupId());
		windowElement = new Window(this, "windowGlobalSettings", bundle.getString("menuGlobalSettings")).build(nifty, screen, popupElement);
		PopupManager.getInstance().openPopup(screen, getPopupId(), null);
		fill();
		nifty.subscribe(screen, "globalSettingsButtonOk", ButtonClickedEvent.class, this);
		nifty.subscribe(screen, "globalSettingsButtonCancel", ButtonClickedEvent.class, this);
		nifty.subscribe(screen, "windowGlobalSettings", WindowClosedEvent.class, this);
		focusButton("globalSettingsButtonOk");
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
		for (final int samples : SAMPLES)
		{
			antialiasing.addItem(samples == 0 ? bundle.getString("off") : samples + "x");
		}
		antialiasing.selectItemByIndex(Math.max(0, indexOf(SAMPLES, settings.getAntialiasingNumber())));
		final DropDown<String> maxFps = dropDown("dropDownMaxFPS");
		for (final int fps : MAX_FPS)
		{
			maxFps.addItem(fps == 0 ? bundle.getString("off") : String.valueOf(fps));
		}
		maxFps.selectItemByIndex(Math.max(0, indexOf(MAX_FPS, settings.getMaxFpsAsInteger())));
		final DropDown<String> fullscreen = dropDown("dropDownFullscreenDisplayMode");
		fullscreen.addItem(bundle.getString("off"));
		for (final DisplayMode mode : displayModes)
		{
			fullscreen.addItem(mode.getWidth() + "x" + mode.getHeight() + " " + mode.getRefreshRate() + "Hz");
		}
		fullscreen.selectItemByIndex(Math.min(settings.getFullscreenDisplayMode() + 1, displayModes.length));
		final DropDown<String> anisotropy = dropDown("dropDownAnisotropyFilter");
		for (int level = 0; level < 5; level++)
		{
			anisotropy.addItem((1 << level) + "x");
		}
		anisotropy.selectItemByIndex(Math.max(0, Math.min(settings.getAnisotropyLevel(), 4)));
		final DropDown<String> language = dropDown("dropDownLanguage");
		final String[] languages = LocaleManager.getInstance().getLanguages();
		for (final String l : languages)
		{
			language.addItem(l);
		}
		language.selectItem(LocaleManager.getInstance().getLanguage());
		final DropDown<String> inputSystem = dropDown("dropDownInputSystem");
		for (final String text : INPUT_SYSTEM_TEXTS)
		{
			inputSystem.addItem(bundle.getString(text));
		}
		inputSystem.selectItemByIndex(Math.max(0, indexOf(inputSystems, getInputSystem())));
	}

	/** The 13 booleans that applySettings takes after showSun, in that order. */
	static boolean[] options(final ViewSettings s)
	{
		return new boolean[] { s.isResetAsCrash(), s.isSmokeOnOwnHeli(), s.isSmokeOnVideoHeli(), s.isSmokeOnRemoteHeli(),
				s.isNoSafetyZone(), s.isOnlineCrash(), s.isUseAmbientSound(), s.isUseElasticBladesPitch(),
				s.isUseElasticBladesCyclic(), s.isUseDynamicBladeNormals(), s.isHideMouse(), s.isDeactivateScreenSaver(),
				s.isStartWithRunningEngine() };
	}

	/** Stores the values through ViewSettings.applySettings; o holds the 13 option rows in order. */
	static void store(final int samples, final boolean vsync, final int maxFps, final boolean showSun, final boolean[] o,
			final int fullscreenMode, final int anisotropyLevel)
	{
		ViewSettings.getInstance().applySettings(samples, vsync, maxFps, showSun, o[0], o[1], o[2], o[3], o[4], o[5], o[6],
				o[7], o[8], o[9], o[10], o[11], fullscreenMode, o[12], anisotropyLevel);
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

	private void apply()
	{
		final boolean[] options = new boolean[CheckOptionRow.KEYS.length];
		for (int i = 0; i < options.length; i++)
		{
			options[i] = checkBox("checkBox" + CheckOptionRow.KEYS[i]).isChecked();
		}
		final int samples = SAMPLES[Math.max(0, dropDown("dropDownAntialiasing").getSelectedIndex())];
		final boolean vsync = checkBox("checkBoxVsync").isChecked();
		final int maxFps = MAX_FPS[Math.max(0, dropDown("dropDownMaxFPS").getSelectedIndex())];
		final int anisotropy = Math.max(0, dropDown("dropDownAnisotropyFilter").getSelectedIndex());
		store(samples, vsync, maxFps, checkBox("checkBoxShowSun").isChecked(), options,
				dropDown("dropDownFullscreenDisplayMode").getSelectedIndex() - 1, anisotropy);
		try
		{
			final File file = new File(ResourcePaths.getInputSystemPath());
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), inputSystems[Math.max(0, dropDown("dropDownInputSystem").getSelectedIndex())].getBytes("UTF-8"));
		}
		catch (final Exception e)
		{
			System.err.println("Could not store the input system: " + e);
		}
		// The running program takes the anisotropy at once; vsync, samples and the frame rate need
		// a restart of the context.
		app.getRenderer().setDefaultAnisotropicFilter(ViewSettings.getInstance().getAnisotropyFactor());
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

	@Override
	public final void onEvent(final String topic, final Object data)
	{
		if (!PopupManager.getInstance().isPopupShown(getPopupId()))
		{
			return;
		}
		if (data instanceof ButtonClickedEvent && ((ButtonClickedEvent) data).getButton().getId().equals("globalSettingsButtonOk"))
		{
			apply();
		}
		nifty.unsubscribe("globalSettingsButtonOk", this);
		nifty.unsubscribe("globalSettingsButtonCancel", this);
		nifty.unsubscribe("windowGlobalSettings", this);
		PopupManager.getInstance().closePopup(getPopupId());
		net.ZaldeVel.input.CameraState.getInstance().resume();
	}

	private CheckBox checkBox(final String id)
	{
		return popupElement.findNiftyControl(id, CheckBox.class);
	}

	@SuppressWarnings("unchecked")
	private DropDown<String> dropDown(final String id)
	{
		return popupElement.findNiftyControl(id, DropDown.class);
	}

	private static int indexOf(final int[] values, final int value)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	private static int indexOf(final String[] values, final String value)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].equals(value))
			{
				return i;
			}
		}
		return -1;
	}

	/** The dialog's window, centred on the display. */
	static final class Window extends WindowBuilder
	{
		final GlobalSettingsDialog parent;

		Window(final GlobalSettingsDialog dialog, final String id, final String title)
		{
			super(id, title);
			this.parent = dialog;
			this.set("revert", "false");
			this.set("drop", "false");
			this.set("hideOnClose", "true");
			this.focusable(false);
			this.x(dialog.app.getDisplay().getWidth() / 2 - dialog.popupWidth / 2 + "px");
			this.y(dialog.app.getDisplay().getHeight() / 2 - dialog.popupHeight / 2 + "px");
			this.width(dialog.popupWidth + "px");
			this.height(dialog.popupHeight + "px");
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
			final ResourceBundle bundle = window.parent.bundle;
			this.panel(new PanelBuilder() {{
				childLayoutHorizontal();
				height("22px");
				control(new ButtonBuilder("globalSettingsButtonOk", bundle.getString("buttonOK")) {{ width("*"); height("22px"); }});
				panel(new PanelBuilder() {{ width("8px"); }});
				control(new ButtonBuilder("globalSettingsButtonCancel", bundle.getString("buttonCancel")) {{ width("*"); height("22px"); }});
			}});
		}
	}
}
