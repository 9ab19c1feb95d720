package net.ZaldeVel.camera;

import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.control.AbstractControl;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudElement;
import net.ZaldeVel.hud.SticksDisplay;
import net.ZaldeVel.physics.heli.Helicopter;

/**
 * The sticks display: two transmitter sticks that follow the four control channels of the player's
 * aircraft, in the layout, style and texture stored in StickSettings.
 */
public final class StickDisplay extends HudPart
{
	private static StickDisplay instance;
	private SticksDisplay display;

	private StickDisplay()
	{
		super(0, 0);
	}

	public static StickDisplay getInstance()
	{
		if (instance == null)
			instance = new StickDisplay();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(StickVisibilityListener listener)
	{
		listen(listener::setShowSticks);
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
	 * Reads the stick layout again after StickLayout.apply() stored a new one; before the HUD is
	 * built there is nothing to read it yet.
	 */
	public static void refreshLayout()
	{
		if (getInstance().display != null)
			getInstance().display.reload();
	}

	/**
	 * Shows the next display texture and stores it.
	 */
	public static void nextColor()
	{
		getInstance().display.advanceTexture();
	}

	/**
	 * Shows the next stick style and stores it.
	 */
	public static void nextStickColor()
	{
		getInstance().display.advanceStyle();
	}

	@Override
	HudElement create(AppContext context)
	{
		display = new SticksDisplay(context, null);
		Camera cam = context.getApp().getCamera();
		display.setPosition(cam.getWidth() - display.getWidth() - 10, 30);
		display.getNode().addControl(new AbstractControl()
		{
			private final int[] channels = new int[4];

			@Override
			protected void controlUpdate(float tpf)
			{
				Helicopter model = flightModel();
				if (model == null)
					return;
				readChannels(model, channels);
				display.setChannels(channels[0], channels[3], channels[1], channels[2]);
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
		return display;
	}

	/**
	 * Fills the four channels (collective, roll, pitch, yaw) of the model's sticks, -100..100.
	 */
	private static void readChannels(Helicopter model, int[] channels)
	{
		for (int i = 0; i < 4; i++)
			channels[i] = Math.round(100 * model.getFlightControl().getChannel(i));
	}
}
