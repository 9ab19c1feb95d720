package net.ZaldeVel.input;

import com.jme3.input.KeyInput;
import com.jme3.input.RawInputListener;
import com.jme3.input.event.JoyAxisEvent;
import com.jme3.input.event.JoyButtonEvent;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.input.event.MouseMotionEvent;
import com.jme3.input.event.TouchEvent;

import de.lessvoid.nifty.controls.TextField;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.gui.AppContext;

/**
 * The pilot's transmitter: four sticks (collective, roll, pitch, yaw), each from -1 to 1. With a
 * joystick connected its axes set them (by default axis 2 collective, 0 roll, 1 pitch, 3 yaw);
 * without one the keyboard stands in: W/S move the collective, which stays where it is left,
 * J/L roll, I/K pitch and A/D yaw, which spring back to the middle when let go.
 */
public final class Transmitter implements RawInputListener
{
	private static Transmitter instance;
	/** collective stick travel per second on the keyboard */
	private static final float COLLECTIVE_RATE = 0.5f;
	/** how fast the spring sticks follow the keys */
	private static final float SPRING_RATE = 8f;

	private final boolean[] keys = new boolean[256];
	private final float[] sticks = { -1f, 0f, 0f, 0f };
	private final float[] axes = new float[16];
	private final int[] channelAxes = { 2, 0, 1, 3 };
	private boolean joystickMoved;

	public static Transmitter getInstance()
	{
		if (instance == null)
			instance = new Transmitter();
		return instance;
	}

	/** Moves the keyboard sticks by the keys held for tpf seconds. */
	public void update(float tpf)
	{
		if (joystickMoved)
		{
			for (int c = 0; c < 4; c++)
				sticks[c] = axes[channelAxes[c]];
			return;
		}
		sticks[0] = Math.max(-1f, Math.min(1f, sticks[0] + COLLECTIVE_RATE * tpf * (key(KeyInput.KEY_W) - key(KeyInput.KEY_S))));
		float follow = Math.min(1f, SPRING_RATE * tpf);
		sticks[1] += (key(KeyInput.KEY_L) - key(KeyInput.KEY_J) - sticks[1]) * follow;
		sticks[2] += (key(KeyInput.KEY_I) - key(KeyInput.KEY_K) - sticks[2]) * follow;
		sticks[3] += (key(KeyInput.KEY_D) - key(KeyInput.KEY_A) - sticks[3]) * follow;
	}

	/** Copies the sticks collective, roll, pitch, yaw into dest. */
	public void getSticks(float[] dest)
	{
		System.arraycopy(sticks, 0, dest, 0, 4);
	}

	/** Puts the collective stick where it is, -1 at the bottom. */
	public void setCollective(float value)
	{
		sticks[0] = value;
	}

	/** The joystick axis of channel 0 (collective), 1 (roll), 2 (pitch) or 3 (yaw). */
	public int getChannelAxis(int channel)
	{
		return channelAxes[channel];
	}

	public void setChannelAxis(int channel, int axis)
	{
		channelAxes[channel] = axis;
	}

	private float key(int code)
	{
		return keys[code] ? 1f : 0f;
	}

	/**
	 * While a Nifty text field has the keyboard focus the keys are the field's only: they move no
	 * stick, and they are used up so that no bound key acts. Nifty, an earlier raw listener (see
	 * StickInput), has read them already.
	 */
	@Override
	public void onKeyEvent(KeyInputEvent evt)
	{
		boolean typing = isTextFieldFocused();
		if (typing)
			evt.setConsumed();
		// a held key's repeats do not count as presses
		if (!evt.isRepeating() && evt.getKeyCode() >= 0 && evt.getKeyCode() < keys.length)
			keys[evt.getKeyCode()] = evt.isPressed() && !typing;
	}

	private static boolean isTextFieldFocused()
	{
		MainApp app = AppContext.getInstance() == null ? null : AppContext.getInstance().getApp();
		Screen screen = app == null ? null : app.getScreen();
		Element focus = screen == null ? null : screen.getFocusHandler().getKeyboardFocusElement();
		return focus != null && focus.getNiftyControl(TextField.class) != null;
	}

	@Override
	public void onJoyAxisEvent(JoyAxisEvent evt)
	{
		int axis = evt.getAxis().getAxisId();
		if (evt.getAxis().getJoystick().getJoyId() == 0 && axis < axes.length)
		{
			axes[axis] = evt.getValue();
			joystickMoved = true;
		}
	}

	@Override
	public void beginInput()
	{
	}

	@Override
	public void endInput()
	{
	}

	@Override
	public void onJoyButtonEvent(JoyButtonEvent evt)
	{
	}

	@Override
	public void onMouseMotionEvent(MouseMotionEvent evt)
	{
	}

	@Override
	public void onMouseButtonEvent(MouseButtonEvent evt)
	{
	}

	@Override
	public void onTouchEvent(TouchEvent evt)
	{
	}
}
