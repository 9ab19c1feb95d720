/*
 * Records key state for any code that isKeyDown later queries: onKeyEvent writes a flag per key
 * code into one shared array, and every other kind of raw input event is ignored.
 */
package net.ZaldeVel.input;

import com.jme3.input.RawInputListener;
import com.jme3.input.event.JoyAxisEvent;
import com.jme3.input.event.JoyButtonEvent;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.input.event.MouseMotionEvent;
import com.jme3.input.event.TouchEvent;

/**
 * Follows which keys are down (jME key codes, KeyInput.KEY_...), so a mode
 * started by holding a key can end when that key is released.
 */
public final class InputSource implements RawInputListener
{
	/**
	 * One flag per key code; codes outside 0 to 255 are never stored.
	 */
	private final boolean[] down = new boolean[256];

	public final boolean isKeyDown(final int keyCode)
	{
		// An out-of-range code, such as -1 or 300, reports false instead of throwing.
		return keyCode >= 0 && keyCode < this.down.length && this.down[keyCode];
	}

	@Override
	public final void onKeyEvent(final KeyInputEvent evt)
	{
		if(evt.getKeyCode() >= 0 && evt.getKeyCode() < this.down.length)
		{
			// A repeat keeps the key down; a release, which is neither pressed nor repeating,
			// clears it.
			this.down[evt.getKeyCode()] = evt.isPressed() || evt.isRepeating();
		}
	}

	@Override
	public void beginInput() {}

	@Override
	public void endInput() {}

	@Override
	public void onJoyAxisEvent(final JoyAxisEvent evt) {}

	@Override
	public void onJoyButtonEvent(final JoyButtonEvent evt) {}

	@Override
	public void onMouseMotionEvent(final MouseMotionEvent evt) {}

	@Override
	public void onMouseButtonEvent(final MouseButtonEvent evt) {}

	@Override
	public void onTouchEvent(final TouchEvent evt) {}
}
