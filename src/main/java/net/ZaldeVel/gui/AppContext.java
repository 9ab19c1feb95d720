package net.ZaldeVel.gui;

import com.jme3.scene.Node;
import com.jme3.system.AppSettings;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Stream;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.MessageLog;
import net.ZaldeVel.replay.MovieRecorder;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.OptionSettings;
import net.ZaldeVel.settings.ViewSettings;
import net.ZaldeVel.startup.LanguageDialog;
import net.ZaldeVel.startup.ProgressListener;
import net.ZaldeVel.startup.SplashThread;
import net.ZaldeVel.startup.SplashWindow;

/**
 * The client: shows the splash, asks for the language on the first start, starts the jME
 * application and hands out its parts.
 */
public final class AppContext
{
	private static AppContext instance;
	private static int updateDepth;

	private final ProgressListener progress;
	private MainApp app;
	private MainScreen screen;
	private MovieRecorder recorder;
	private MenuManager menuManager;
	private String config;

	/**
	 * @param progress told of the start's progress (the splash window), or null
	 */
	public AppContext(ProgressListener progress)
	{
		this.progress = progress;
		instance = this;
	}

	public static AppContext getInstance()
	{
		return instance;
	}

	/**
	 * Shows the splash (whose licence check must pass) and then starts the application.
	 */
	public static void launch()
	{
		SplashThread splash = new SplashThread();
		new AppContext(splash.splash).start();
	}

	/**
	 * Everything after the splash: asks for the language when none is stored, then opens the
	 * window of the application with the stored canvas size and view settings.
	 */
	public void start()
	{
		if (!LocaleManager.getInstance().isLanguageStored())
		{
			LanguageDialog dialog = new LanguageDialog();
			dialog.setVisible(true);
		}
		progress(10);
		ViewSettings view = ViewSettings.getInstance();
		AppSettings settings = new AppSettings(true);
		settings.setTitle("HELIX");
		settings.setResolution(OptionSettings.getInstance().readInt("CanvasWidth", false, 1024),
		 OptionSettings.getInstance().readInt("CanvasHeight", false, 768));
		settings.setVSync(view.isVSync());
		settings.setSamples(view.getAntialiasingNumber());
		settings.setFrameRate(view.getMaxFpsAsInteger());
		// the fullscreen display mode chosen in the global settings, by its index there (-1: a window)
		if (view.getFullscreenDisplayMode() >= 0)
		{
			java.awt.DisplayMode mode = net.ZaldeVel.movieui.GlobalSettingsDialog.displayModes()[view.getFullscreenDisplayMode()];
			settings.setResolution(mode.getWidth(), mode.getHeight());
			settings.setFrequency(mode.getRefreshRate());
			settings.setFullscreen(true);
		}
		// the input system chosen in the global settings: a joystick, or the keyboard alone
		settings.setUseJoysticks(!"Keyboard".equals(net.ZaldeVel.movieui.GlobalSettingsDialog.getInputSystem()));
		if (!hasAudioDevice())
		{
			settings.setAudioRenderer(null);
		}
		recorder = new MovieRecorder();
		app = new MainApp(this);
		screen = new MainScreen(app);
		app.setSettings(settings);
		app.setShowSettings(false);
		app.setPauseOnLostFocus(false);
		app.start();
	}

	/** Whether a sound device is there for OpenAL (on Linux: a sound card under /dev/snd). */
	private static boolean hasAudioDevice()
	{
		return !System.getProperty("os.name").startsWith("Linux") || new File("/dev/snd").isDirectory();
	}

	private void progress(int growth)
	{
		if (progress != null)
		{
			progress.onProgress(growth);
		}
	}

	public ProgressListener getProgressListener()
	{
		return progress;
	}

	/**
	 * Called by MainApp once its window shows everything: the splash goes.
	 */
	public void started()
	{
		if (progress instanceof SplashWindow)
		{
			((SplashWindow) progress).showWindow(false);
		}
	}

	/**
	 * Builds the menus of the main screen (called by MainApp).
	 */
	public void buildMenus(MenuManager menus)
	{
		menuManager = menus;
		menus.buildMenus(this, app, new FileSource(ResourcePaths.getControllerPath()), new FileSource(ResourcePaths.getFlightsPath()));
	}

	public MainApp getApp()
	{
		return app;
	}

	public MainApp getApplication()
	{
		return app;
	}

	/** The scene: nodes bound to it are attached on the render thread. */
	public MainApp getScene()
	{
		return app;
	}

	public Node getGuiNode()
	{
		return app.getGuiNode();
	}

	public Node getHudRoot()
	{
		return app.getHudRoot();
	}

	public MainScreen getScreen()
	{
		return screen;
	}

	public MovieRecorder getRecorder()
	{
		return recorder;
	}

	public MenuManager getMenuManager()
	{
		return menuManager;
	}

	/** Starts a change made of several steps; the screen is refreshed when the last one ends. */
	public static void beginUpdate()
	{
		updateDepth++;
	}

	public static void endUpdate()
	{
		if (--updateDepth == 0 && instance != null && instance.app != null)
		{
			instance.screen.refresh();
		}
	}

	/**
	 * Switches to the named configuration (a file of the controller folder), whose channel axes
	 * become the current ones, and stores it; shows the change unless quiet. A file that cannot be
	 * read changes nothing and says so.
	 */
	public void selectConfig(String name, boolean quiet)
	{
		if (!net.ZaldeVel.movieui.ControllerConfigDialog.load(ResourcePaths.getControllerPath() + name))
		{
			MessageLog.getInstance().showMessage(LocaleManager.getInstance().getBundle().getString("configNotRead") + " " + name);
			return;
		}
		config = name;
		OptionSettings.getInstance().writeValue("Configuration", name);
		OptionSettings.getInstance().save();
		if (!quiet)
		{
			MessageLog.getInstance().addMessage("Configuration: " + name);
		}
	}

	/**
	 * Opens a flight path: loads the scene it was flown in and puts the helicopter at the start.
	 */
	public void open(String path, String scene, boolean online, boolean replay, int slot)
	{
		app.enqueue(() -> {
			app.setLoading(true);
			app.loadScene(scene, null, null, 80, false, null);
			app.finishSceneLoading();
			MessageLog.getInstance().addMessage("Opened " + path);
		});
	}

	public boolean isFiveChannelWarningEnabled()
	{
		return OptionSettings.getInstance().readBoolean("FiveChannelWarning", true);
	}

	public void setFiveChannelWarningEnabled(boolean enabled)
	{
		OptionSettings.getInstance().writeBoolean("FiveChannelWarning", enabled);
		OptionSettings.getInstance().save();
	}

	/** Item 15 of HudDisplayMenu, which the menu does not have. */
	public void setExtraDisplayVisible(boolean visible)
	{
	}

	/**
	 * Resizes the window (and stores the size for the next start when store is set).
	 */
	public void setCanvasSize(int width, int height, boolean store)
	{
		if (store)
		{
			OptionSettings.getInstance().writeValue("CanvasWidth", String.valueOf(width));
			OptionSettings.getInstance().writeValue("CanvasHeight", String.valueOf(height));
			OptionSettings.getInstance().save();
		}
		AppSettings settings = app.getDisplay();
		settings.setResolution(width, height);
		app.setSettings(settings);
		app.restart();
	}

	/**
	 * The files under a folder as menu items (label: name without extension; item: file name; path).
	 */
	private static final class FileSource implements MenuItemSource
	{
		private final File folder;
		private ArrayList<File> files = new ArrayList<File>();

		FileSource(String folder)
		{
			this.folder = new File(folder);
			hasChanged();
		}

		@Override
		public int getCount()
		{
			return files.size();
		}

		@Override
		public String getLabel(int index)
		{
			return ResourcePaths.getFileNameWithoutExtension(getPath(index));
		}

		@Override
		public String getItem(int index)
		{
			return files.get(index).getName();
		}

		@Override
		public String getPath(int index)
		{
			return files.get(index).getPath().replace('\\', '/');
		}

		@Override
		public boolean hasChanged()
		{
			ArrayList<File> now = new ArrayList<File>();
			try (Stream<Path> walk = Files.walk(folder.toPath()))
			{
				walk.filter(Files::isRegularFile).sorted().forEach(p -> now.add(p.toFile()));
			}
			catch (IOException | UncheckedIOException e)
			{
				// no folder: no items
			}
			boolean changed = !now.equals(files);
			files = now;
			return changed;
		}
	}
}
