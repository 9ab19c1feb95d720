package net.ZaldeVel.camera;

import com.jme3.input.KeyNames;

import net.ZaldeVel.keys.KeyBindings;
import net.ZaldeVel.keys.KeyBinding;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.locale.Updatable;

/**
 * Keyboard help: the keys of the camera and every bound key with its action, below the meters,
 * in the current language.
 */
public final class KeyboardHelpDisplay extends HudPart implements Updatable
{
	private static KeyboardHelpDisplay instance;
	private String text;

	private KeyboardHelpDisplay()
	{
		super(220, KeyBindings.getInstance().getKeys().size() + 3);
		update();
		LocaleManager.getInstance().addListener(this);
	}

	/** Writes the text anew from the language bundle (the action's text under its name). */
	@Override
	public void update()
	{
		java.util.ResourceBundle bundle = LocaleManager.getInstance().getBundle();
		StringBuilder lines = new StringBuilder(bundle.getString("keyHelpCamera"));
		for (KeyBinding key : KeyBindings.getInstance().getKeys())
			lines.append(String.format("%n%-13s %s", KeyNames.getName(key.getKeyCode()), bundle.getString(key.getName())));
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
