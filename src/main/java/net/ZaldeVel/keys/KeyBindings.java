package net.ZaldeVel.keys;

import java.util.LinkedHashMap;
import java.util.Map;

import com.jme3.input.InputManager;
import com.jme3.input.KeyInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.KeyTrigger;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.config.Config;
import net.ZaldeVel.control.ModeManager;
import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.gui.MenuManager;
import net.ZaldeVel.input.CameraState;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.ReframeState;
import net.ZaldeVel.input.ResetViewState;
import net.ZaldeVel.input.Zoom1State;
import net.ZaldeVel.input.Zoom2State;
import net.ZaldeVel.nifty.NiftyScreenController;

/**
 * The keyboard: the camera keys that KeyActionListener handles by name, and the bound keys, each
 * a KeyBinding that fires its action when the key is released. The screenshot and camera
 * path actions are set by their part (MovieRecorder) with setAction.
 */
public final class KeyBindings
{
	/** Names KeyActionListener handles itself, with their keys. */
	private static final Object[][] CAMERA_KEYS = {
		{ "left", KeyInput.KEY_LEFT }, { "right", KeyInput.KEY_RIGHT }, { "up", KeyInput.KEY_UP },
		{ "down", KeyInput.KEY_DOWN }, { "shiftl", KeyInput.KEY_LSHIFT }, { "shiftr", KeyInput.KEY_RSHIFT },
		{ "zoomin", KeyInput.KEY_PGUP }, { "zoomout", KeyInput.KEY_PGDN },
		{ "zoominCam2", KeyInput.KEY_HOME }, { "zoomoutCam2", KeyInput.KEY_END } };
	/** The mapping name of the key that holds the assist mode on while it is down. */
	public static final String HOLD = "assistHold";

	private static KeyBindings instance;
	private final Map<String, KeyBinding> bound = new LinkedHashMap<String, KeyBinding>();

	private KeyBindings()
	{
		this.bind("resetView", KeyInput.KEY_R, () -> ResetViewState.getInstance().toggle());
		this.bind("reframe", KeyInput.KEY_F, () -> ReframeState.getInstance().toggle());
		this.bind("zoom1", KeyInput.KEY_Z, () -> Zoom1State.getInstance().toggle());
		this.bind("zoom2", KeyInput.KEY_X, () -> Zoom2State.getInstance().toggle());
		this.bind("cameraState", KeyInput.KEY_V, () -> CameraState.getInstance().toggle());
		this.bind("viewMode", KeyInput.KEY_C, () -> KeyBindings.nextViewMode(AppContext.getInstance().getApp()));
		this.bind("assistCycle", KeyInput.KEY_M, () -> ModeManager.getInstance().cycleSlot());
		this.bind("assistToggle", KeyInput.KEY_N, () -> ModeManager.getInstance().toggle());
		this.bind("screenshot", KeyInput.KEY_F12, null);
		this.bind("pathRecord", KeyInput.KEY_F9, null);
		this.bind("pathPlay", KeyInput.KEY_F10, null);
		this.bind("pathExport", KeyInput.KEY_F11, null);
		this.bind("optionsMenu", KeyInput.KEY_F1, () -> KeyBindings.openMenu(MenuManager.OPTIONS_MENU));
		this.bind("hudMenu", KeyInput.KEY_F2, () -> KeyBindings.openMenu(MenuManager.HUD_MENU));
		this.bind("configMenu", KeyInput.KEY_F3, () -> KeyBindings.openMenu(MenuManager.CONFIG_MENU));
		this.bind("pathsMenu", KeyInput.KEY_F4, () -> KeyBindings.openMenu(MenuManager.PATH_MENU));
	}

	public static KeyBindings getInstance()
	{
		if(KeyBindings.instance == null)
		{
			KeyBindings.instance = new KeyBindings();
		}
		return KeyBindings.instance;
	}

	/**
	 * View modes 0, 1 and 2 in turn: camera 1 takes the mode's pitch offset, and in mode 2 the
	 * arrows spin it.
	 */
	private static void nextViewMode(final MainApp app)
	{
		app.viewMode = (app.viewMode + 1) % 3;
		CameraController.getInstance(1).setMode(app.viewMode);
	}

	/**
	 * Opens the menu bar's menu of that id, or closes it when it is open.
	 */
	private static void openMenu(final int menuId)
	{
		final Integer[] ids = NiftyScreenController.getInstance().getMenuIds();
		for(int i = 0; i < ids.length; i++)
		{
			if(ids[i].intValue() == menuId)
			{
				AppContext.getInstance().getMenuManager().barClicked(String.valueOf(i));
			}
		}
	}

	private void bind(final String name, final int keyCode, final Runnable action)
	{
		this.bound.put(name, new KeyBinding(name, keyCode, action));
	}

	/**
	 * @return The bound key of that mapping name, or null
	 */
	public final KeyBinding find(final String name)
	{
		return this.bound.get(name);
	}

	/**
	 * @return The bound keys in binding order (shown by the keyboard help display)
	 */
	public final java.util.Collection<KeyBinding> getKeys()
	{
		return this.bound.values();
	}

	/**
	 * Sets the action of a bound key (for example "screenshot", "pathRecord", "optionsMenu").
	 */
	public final void setAction(final String name, final Runnable action)
	{
		this.bound.get(name).setAction(action);
	}

	/**
	 * Maps the camera keys and the bound keys to keyListener (the application's
	 * KeyActionListener), and the assist hold key to a listener that starts the hold mode.
	 */
	public final void map(final InputManager inputManager, final ActionListener keyListener)
	{
		final String[] names = new String[KeyBindings.CAMERA_KEYS.length + this.bound.size()];
		int i = 0;
		for(final Object[] key : KeyBindings.CAMERA_KEYS)
		{
			inputManager.addMapping((String) key[0], new KeyTrigger((Integer) key[1]));
			names[i++] = (String) key[0];
		}
		for(final KeyBinding key : this.bound.values())
		{
			inputManager.addMapping(key.getName(), new KeyTrigger(key.getKeyCode()));
			names[i++] = key.getName();
		}
		inputManager.addListener(keyListener, names);
		inputManager.addMapping(KeyBindings.HOLD, new KeyTrigger(Config.getInstance().getHoldKey()));
		inputManager.addListener((ActionListener) (name, pressed, tpf) -> {
			if(pressed)
			{
				ModeManager.getInstance().enable();
			}
		}, KeyBindings.HOLD);
	}
}
