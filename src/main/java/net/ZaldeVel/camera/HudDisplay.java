package net.ZaldeVel.camera;

import com.jme3.scene.Spatial.CullHint;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.input.AircraftSlot;

/**
 * The HUD as a whole: hiding it hides every display on the HUD root. build() makes the HUD for the
 * running application.
 */
public final class HudDisplay
{
	private static HudDisplay instance;
	private static AppContext context;
	private HudVisibilityListener listener;
	private boolean shown = true;

	public static HudDisplay getInstance()
	{
		if (instance == null)
			instance = new HudDisplay();
		return instance;
	}

	/**
	 * @return the application the HUD was built for, or null before build()
	 */
	public static AppContext getContext()
	{
		return context;
	}

	/**
	 * Makes the scene parts of every display for the running application, with the status line
	 * shown, and readies the wind meter. Called once, after the fonts are loaded and before the menus.
	 */
	public static void build(AppContext appContext)
	{
		context = appContext;
		// The wind meter takes its wind from the player's aircraft.
		CameraEffectController wind = CameraEffectController.getInstance();
		wind.attach(appContext, 1.0f, 1.0f);
		AircraftSlot.forId(1).addListener(wind);
		if (AircraftSlot.forId(1).getAircraft() != null)
			wind.onEvent(AircraftSlot.forId(1).getAircraft(), 1);
		HudDisplay.getInstance().apply();
		StickDisplay.getInstance();
		Altimeter.getInstance();
		Speedmeter.getInstance();
		Variometer.getInstance();
		GMeter.getInstance();
		StallMeter.getInstance();
		SlipMeter.getInstance();
		SideMeter.getInstance();
		DetailDisplay.getInstance();
		KeyboardHelpDisplay.getInstance();
		TimerDisplay.getInstance();
		StatusLine.getInstance();
		HudPart.applyAll();
		StatusLine.show();
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(HudVisibilityListener listener)
	{
		this.listener = listener;
		listener.setShowHud(shown);
	}

	public static void show()
	{
		getInstance().setShown(true);
	}

	public static void hide()
	{
		getInstance().setShown(false);
	}

	private void setShown(boolean shown)
	{
		this.shown = shown;
		apply();
		if (listener != null)
			listener.setShowHud(shown);
	}

	private void apply()
	{
		if (context != null)
			context.getHudRoot().setCullHint(shown ? CullHint.Inherit : CullHint.Always);
	}
}
