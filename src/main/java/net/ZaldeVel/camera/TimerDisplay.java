package net.ZaldeVel.camera;

import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.control.AbstractControl;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudElement;
import net.ZaldeVel.hud.ValueDisplay;
import net.ZaldeVel.nifty.ListPanel;

/**
 * The timer: the seconds the player's aircraft has flown while the timer was shown, in the top
 * left corner, below the menu bar.
 */
public final class TimerDisplay extends HudPart
{
	private static TimerDisplay instance;
	private float seconds;

	private TimerDisplay()
	{
		super(0, 0);
	}

	public static TimerDisplay getInstance()
	{
		if (instance == null)
			instance = new TimerDisplay();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(TimerVisibilityListener listener)
	{
		listen(listener::setShowTimer);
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
	HudElement create(AppContext context)
	{
		ValueDisplay value = new ValueDisplay(context.getApp());
		HudElement holder = new HudElement(context.getApp(), 0, 0, context.getHudRoot(), null, false)
		{
		};
		holder.getNode().attachChild(value.getNode());
		// below the menu bar
		holder.setPosition(0, -ListPanel.ITEM_HEIGHT);
		holder.getNode().addControl(new AbstractControl()
		{
			@Override
			protected void controlUpdate(float tpf)
			{
				if (flightModel() != null)
					seconds += TimeScaleController.getInstance().scale(tpf);
				value.setValue(seconds);
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
		return holder;
	}
}
