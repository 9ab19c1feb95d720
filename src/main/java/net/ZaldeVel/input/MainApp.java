package net.ZaldeVel.input;

import com.jme3.app.StatsAppState;
import com.jme3.app.SimpleApplication;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.input.MouseInput;
import com.jme3.input.controls.MouseAxisTrigger;
import com.jme3.math.ColorRGBA;
import com.jme3.niftygui.NiftyJmeDisplay;
import com.jme3.renderer.Camera;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Node;
import com.jme3.system.AppSettings;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.camera.CameraEffectController;
import net.ZaldeVel.camera.HudDisplay;
import net.ZaldeVel.camera.TaskScheduler;
import net.ZaldeVel.camera.TimeScaleController;
import net.ZaldeVel.camera.TickScheduler;
import net.ZaldeVel.control.ModeManager;
import net.ZaldeVel.event.ViewTransition;
import net.ZaldeVel.event.SceneEvent;
import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.gui.MenuManager;
import net.ZaldeVel.keys.KeyBindings;
import net.ZaldeVel.nifty.MessageLog;
import net.ZaldeVel.nifty.NiftyScreenController;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.rotor.SceneTask;
import net.ZaldeVel.rotor.UtilityEntry;
import net.ZaldeVel.settings.OptionSettings;
import net.ZaldeVel.sim.ControlledObject;
import net.ZaldeVel.world.SceneBuilder;

/**
 * The jME application of the client: scene, HUD, Nifty screen with the menus, key and mouse input,
 * and the per-frame ticks of the schedulers, the camera and the assist modes.
 */
public final class MainApp extends SimpleApplication
{
	/** The Nifty file with the project's styles, controls and the main screen. */
	public static final String NIFTY_FILE = "resources/miscellaneous/Interface/helix.xml";
	/** The scene loaded at the start; missing files give the placeholder ground. */
	public static final String DEFAULT_SCENE = "Default";

	/** The context that owns this application. */
	public AppContext context;
	/** The menus of the main screen. */
	public MenuManager menus;
	/** 2 = the arrow keys spin the scene through spinControl. */
	public int viewMode;
	/** The camera that the arrow keys spin in view mode 2. */
	public CameraController spinControl;
	/** The source of the scene events of the timed actions. */
	public Object eventSource = this;
	/** The input manager, visible to the listeners of this package. */
	StickInput inputManager;

	private Nifty nifty;
	private SceneBuilder world;
	private final Node hudRoot = new Node("HudRoot");
	private Camera overlayCamera;
	private ViewPort overlayView;
	private final InputSource inputSource = new InputSource();
	private boolean loading;

	public MainApp(AppContext context)
	{
		super(new StatsAppState());
		this.context = context;
	}

	@Override
	public void simpleInitApp()
	{
		setDisplayFps(false);
		setDisplayStatView(false);
		assetManager.registerLocator(".", FileLocator.class);
		ResourcePaths.setAssetManager(assetManager);
		// our input manager (names the joystick); it takes the devices over from jME's one
		super.inputManager = inputManager = new StickInput(mouseInput, keyInput, joyInput, touchInput);
		inputManager.addRawInputListener(inputSource);
		viewPort.setBackgroundColor(new ColorRGBA(0.55f, 0.7f, 0.9f, 1f));
		guiNode.attachChild(hudRoot);

		// the unbatched display: its textures survive the context restart of a window resize
		NiftyJmeDisplay display = new NiftyJmeDisplay(assetManager, inputManager, audioRenderer, guiViewPort);
		nifty = display.getNifty();
		nifty.loadStyleFile("nifty-default-styles.xml");
		nifty.loadControlFile("nifty-default-controls.xml");
		nifty.fromXml(NIFTY_FILE, "main", NiftyScreenController.getInstance());
		guiViewPort.addProcessor(display);
		progress(20);

		stateManager.attach(context.getRecorder().getScreenshotRecorder());
		KeyBindings.getInstance().map(inputManager, new KeyActionListener(this));
		inputManager.addMapping("mouseMove", new MouseAxisTrigger(MouseInput.AXIS_X, true), new MouseAxisTrigger(MouseInput.AXIS_X, false),
		 new MouseAxisTrigger(MouseInput.AXIS_Y, true), new MouseAxisTrigger(MouseInput.AXIS_Y, false));
		inputManager.addListener(new MouseAnalogListener(this), "mouseMove");
		inputManager.setCursorVisible(true);

		overlayCamera = cam.clone();
		overlayView = renderManager.createMainView("Overlay", overlayCamera);
		overlayView.attachScene(rootNode);
		overlayView.setEnabled(false);
		spinControl = CameraController.getInstance(1);
		ZoomController.attach(1, cam);
		ZoomController.attach(2, overlayCamera);
		progress(20);

		world = new SceneBuilder(this);
		loadScene(DEFAULT_SCENE, null, null, 80, false, null);
		finishSceneLoading();
		progress(25);

		HudDisplay.build(context);
		TickScheduler.getInstance().add(CameraEffectController.getInstance());
		menus = new MenuManager(nifty, getScreen());
		context.buildMenus(menus);
		ModeManager.getInstance().attach(this);
		progress(25);
		context.started();
	}

	/**
	 * Ticks the schedulers, the camera and the assist modes (not while a scene loads).
	 */
	@Override
	public void simpleUpdate(float tpf)
	{
		if (loading)
		{
			return;
		}
		long delta = (long) (tpf * 1.0E9f);
		TickScheduler.getInstance().update(delta);
		TaskScheduler.getInstance().update(delta);
		TimeScaleController.getInstance().updateCameras(tpf, viewMode == 2);
		ModeManager.getInstance().update();
	}

	/** Closing the window ends the program. */
	@Override
	public void destroy()
	{
		super.destroy();
		System.exit(0);
	}

	private void progress(int growth)
	{
		if (context.getProgressListener() != null)
		{
			context.getProgressListener().onProgress(growth);
		}
	}

	@Override
	public StickInput getInputManager()
	{
		return inputManager;
	}

	public Nifty getNifty()
	{
		return nifty;
	}

	/** The Nifty main screen. */
	public Screen getScreen()
	{
		return nifty == null ? null : nifty.getScreen("main");
	}

	/** The settings of the window (its size). */
	public AppSettings getDisplay()
	{
		return settings;
	}

	/** The node the HUD elements hang on (under the gui node). */
	public Node getHudRoot()
	{
		return hudRoot;
	}

	public SceneBuilder getWorld()
	{
		return world;
	}

	public OptionSettings getOptions()
	{
		return OptionSettings.getInstance();
	}

	/** The player's aircraft, or null before the scene is loaded. */
	public ControlledObject getControlledObject()
	{
		return world == null ? null : world.getPlayer();
	}

	public InputSource getInputSource()
	{
		return inputSource;
	}

	public Camera getMainCamera()
	{
		return cam;
	}

	public Camera getOverlayCamera()
	{
		return overlayCamera;
	}

	/** Whether the controller has a fifth axis for a throttle of its own. */
	public boolean usesSeparateThrottle()
	{
		return inputManager.getController() != null && inputManager.getController().getAxisCount() > 4;
	}

	/** Whether the controller has a sixth axis for a pitch of its own. */
	public boolean usesSeparatePitch()
	{
		return inputManager.getController() != null && inputManager.getController().getAxisCount() > 5;
	}

	/** Attaches a node to its parent on the render thread. */
	public void attach(final SceneTask task)
	{
		enqueue(() -> task.attach());
	}

	/** Detaches a node on the render thread. */
	public void detach(final SceneTask task)
	{
		enqueue(() -> task.detach());
	}

	/** The view moves over to the overlay camera, starting from the view of the transition's first camera. */
	public void startTransition(ViewTransition transition)
	{
		overlayCamera.copyFrom(transition.getFrom());
		overlayView.setEnabled(true);
	}

	/** The view returns to the main camera. */
	public void endTransition(ViewTransition transition)
	{
		overlayView.setEnabled(false);
	}

	/** A timed action's scene event begins: the screen shows its selection. */
	public void beginEvent(SceneEvent event)
	{
		context.getScreen().refresh();
	}

	/** A timed action's scene event ends. */
	public void endEvent(SceneEvent event)
	{
		context.getScreen().refresh();
	}

	/** Shows the new view of the spun camera. */
	public void applySpin()
	{
		context.getScreen().refresh();
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	/**
	 * Loads the named scene (the ground of its files, or the placeholder ground).
	 *
	 * @return false when no ground could be built
	 */
	public boolean loadScene(String name, String type, Object unused, int detail, boolean wait, Object listener)
	{
		return world.loadScene(name);
	}

	public void addUtility(UtilityEntry utility)
	{
		world.addUtility(utility);
	}

	/** Places the player's helicopter; the scene is no longer loading. */
	public void finishSceneLoading()
	{
		try
		{
			org.openmali.vecmath2.Point3f start = world.finishSceneLoading().getModel().getLocation();
			// the assist modes hold the new helicopter, starting from where it stands
			ModeManager.getInstance().attach(this);
			ModeManager.getInstance().start(world.getPlayer().getModel(), start.getX(), start.getY(), start.getZ());
		}
		catch (Exception e)
		{
			MessageLog.getInstance().showMessage("Could not load the helicopter: " + e.getMessage());
		}
		loading = false;
		// the options dialogs' stored values (camera, shadows, rotor, curves, wind, ...)
		net.ZaldeVel.movieui.OptionsDialog.restoreSettings(this);
	}

	private static MainApp app()
	{
		return AppContext.getInstance().getApp();
	}

	/** Frames the player's helicopter in camera 1 again. */
	public static void reframeView()
	{
		ZoomController.reframe();
	}

	/** Puts camera 1 back to its spawn position. */
	public static void resetView(boolean crash, boolean camera, boolean aircraft)
	{
		ZoomController.resetView();
	}

	/** Lays out the screen again (after a dialog changed the display). */
	public static void refreshDisplay(boolean size, boolean filter, boolean screen)
	{
		app().context.getScreen().refresh();
	}

	/** The mouse moved; only the HUD cursor (CursorTracker) follows it, so nothing more is done. */
	public static void onCursorMoved()
	{
	}
}
