/*
 * Passes mouse motion to the cursor tracker, using the input manager's current cursor position
 * rather than the analog value. This happens only while no list panel is visible and no popup is
 * showing. MainApp.onCursorMoved runs on every event either way.
 */
package net.ZaldeVel.input;

import com.jme3.input.controls.AnalogListener;

import net.ZaldeVel.hud.CursorTracker;
import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.nifty.PopupManager;

final class MouseAnalogListener implements AnalogListener
{
	private MainApp owner;

	MouseAnalogListener(final MainApp app) {
		super();
		this.owner = app;
	}

	public final void onAnalog(final String name, final float value, final float tpf) {
		if(ListPanel.getVisibleCount() <= 0)
		{
			if(PopupManager.getInstance().isShowing() == false)
			{
				CursorTracker.getInstance().moveCursor(this.owner.inputManager.getCursorPosition().getX(), this.owner.inputManager.getCursorPosition().getY());
			}
		}
		MainApp.onCursorMoved();
	}
}
