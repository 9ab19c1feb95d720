package net.ZaldeVel.camera;

import com.jme3.input.KeyNames;

import net.ZaldeVel.keys.KeyBindings;
import net.ZaldeVel.keys.SplashResources;

/**
 * Keyboard help: the keys of the camera and every bound key with its action, below the meters.
 */
public final class KeyboardHelpDisplay extends HudPart
{
	private static KeyboardHelpDisplay instance;
	private final String text;

	private KeyboardHelpDisplay()
	{
		super(220, KeyBindings.getInstance().getKeys().size() + 3);
		StringBuilder lines = new StringBuilder("Arrows        turn camera\nShift+Up/Down zoom\nPgUp/PgDn     field of view");
		for (SplashResources key : KeyBindings.getInstance().getKeys())
			lines.append(String.format("%n%-13s %s", KeyNames.getName(key.getKeyCode()), key.getName()));
		text = lines.toString();
	}

	public static KeyboardHelpDisplay getInstance()
	{
		if (instance == null)
			instance = new KeyboardHelpDisplay();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(KeyboardHelpVisibilityListener listener)
	{
		listen(listener::setShowKeyboardDefinitions);
	}

	public static void show()
	{
		getInstance().setShown(true);
	}

	public static void hide()
	{
		getInstance().setShown(false);
	}

	@Override
	String readout(float tpf)
	{
		return text;
	}

}
