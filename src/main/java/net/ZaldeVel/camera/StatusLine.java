package net.ZaldeVel.camera;

import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.control.AbstractControl;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudElement;
import net.ZaldeVel.hud.StatusBar;

/**
 * The status line at the bottom of the screen: the last message given to setText, followed by the
 * simulation's time scale.
 */
public final class StatusLine extends HudPart
{
	private static StatusLine instance;
	private String message = "";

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

	/**
	 * Sets the message shown at the start of the status line.
	 */
	public static void setText(String text)
	{
		getInstance().message = text;
	}

	public static String getText()
	{
		return getInstance().message;
	}

	@Override
	String readout(float tpf)
	{
		String scale = net.ZaldeVel.locale.LocaleManager.getInstance().getBundle().getString("timeScale") + ": "
			+ TimeScaleController.getInstance().getScale();
		return message.isEmpty() ? scale : message + "   |   " + scale;
	}

	@Override
	HudElement create(AppContext context)
	{
		StatusBar bar = new StatusBar(context, null);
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
