package net.ZaldeVel.movieui;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Chooses the wind: its speed and the direction it blows from; OK sets it on the player's
 * helicopter and stores it as "WindSpeed" and "WindDirection".
 */
public final class WindSelectionDialog extends OptionsDialog
{
	private static final float[] SPEED = { 0, 1, 2, 3, 5, 8, 10, 15 };
	private static final float[] DIRECTION = { 0, 45, 90, 135, 180, 225, 270, 315 };

	public WindSelectionDialog(final MainApp app)
	{
		super(app, "popupWind", "windSelection");
		drop("dropDownWindSpeed", bundle.getString("windSpeed"), texts(SPEED));
		drop("dropDownWindDirection", bundle.getString("windDirection"), texts(DIRECTION));
		open();
		select("dropDownWindSpeed", nearest(SPEED, OptionSettings.getInstance().readFloat("WindSpeed", 0)));
		select("dropDownWindDirection", nearest(DIRECTION, OptionSettings.getInstance().readFloat("WindDirection", 0)));
	}

	@Override
	protected void apply()
	{
		OptionSettings.getInstance().writeValue("WindSpeed", String.valueOf(SPEED[selected("dropDownWindSpeed")]));
		OptionSettings.getInstance().writeValue("WindDirection", String.valueOf(DIRECTION[selected("dropDownWindDirection")]));
		OptionSettings.getInstance().save();
		restore(heli(app));
	}

	/** Sets the stored wind on a helicopter; a direction of 0 blows from +Z toward -Z. */
	static void restore(final Helicopter heli)
	{
		if (heli != null)
		{
			final float speed = OptionSettings.getInstance().readFloat("WindSpeed", 0);
			final double direction = Math.toRadians(OptionSettings.getInstance().readFloat("WindDirection", 0));
			heli.setWind((float) -Math.sin(direction) * speed, 0f, (float) -Math.cos(direction) * speed);
		}
	}
}
