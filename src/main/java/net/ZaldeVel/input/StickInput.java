package net.ZaldeVel.input;

import com.jme3.input.InputManager;
import com.jme3.input.JoyInput;
import com.jme3.input.Joystick;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.RawInputListener;
import com.jme3.input.TouchInput;

/**
 * The application's input manager; it also names the joystick that flies the helicopter and
 * passes keys and joystick axes to the {@link Transmitter}.
 */
public final class StickInput extends InputManager
{
	public StickInput(MouseInput mouse, KeyInput keys, JoyInput joystick, TouchInput touch)
	{
		super(mouse, keys, joystick, touch);
		addRawInputListener(Transmitter.getInstance());
	}

	/**
	 * Keeps the Transmitter the last raw listener, after Nifty's (added when its display starts):
	 * Nifty reads the keys first, and the Transmitter then uses up those typed into a text field.
	 */
	@Override
	public void addRawInputListener(RawInputListener listener)
	{
		super.addRawInputListener(listener);
		if (listener != Transmitter.getInstance())
		{
			removeRawInputListener(Transmitter.getInstance());
			super.addRawInputListener(Transmitter.getInstance());
		}
	}

	/** The first joystick, or null when none is connected. */
	public Joystick getController()
	{
		Joystick[] joysticks = getJoysticks();
		return joysticks == null || joysticks.length == 0 ? null : joysticks[0];
	}
}
