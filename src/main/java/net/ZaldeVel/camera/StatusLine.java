/*
 * Shows the simulation's time scale in a status bar at the bottom of the screen rather than
 * HudPart's default text panel; HudDisplay.build makes and shows it, and a control on the bar
 * rewrites its text every frame.
 */
package net.ZaldeVel.camera;

import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.control.AbstractControl;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudElement;
import net.ZaldeVel.hud.StatusBar;

/**
 * The status line at the bottom of the screen: the simulation's time scale.
 */
public final class StatusLine extends HudPart
{
	private static StatusLine instance;

	private StatusLine()
	{
		super(0, 0);
	}

	public static StatusLine getInstance()
	{
		if (instance == null)
			instance = new StatusLine();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(StatusLineVisibilityListener listener)
	{
		listen(listener::setShowStatusLine);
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
		// The scale is read anew on each call, so a change shows on the next frame.
		return text("timeScale") + ": "
			+ TimeScaleController.getInstance().getScale();
	}

	/**
	 * Replaces the default panel, so the zero top and line count given to super are never used.
	 */
	@Override
	HudElement create(AppContext context)
	{
		StatusBar bar = new StatusBar(context, null);
		// The control on the bar's node refreshes the text with each update of that node.
		bar.getNode().addControl(new AbstractControl()
		{
			@Override
			protected void controlUpdate(float tpf)
			{
				bar.setText(readout(tpf));
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
		return bar;
	}
}
