/*
 * Lets the player pick a slow motion percentage, starting at the nearest offered value to the
 * current time scale. OK passes the percentage to TimeScaleController and saves it as "TimeScale";
 * restore applies the saved value at start.
 */
package net.ZaldeVel.movieui;

import net.ZaldeVel.camera.TimeScaleController;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Sets the time scale of TimeScaleController (slow motion), stored as "TimeScale" in percent.
 */
public final class SlowMotionDialog extends OptionsDialog
{
	/**
	 * Offered in drop down order and shown with a "%" suffix.
	 */
	private static final float[] PERCENT = { 100, 75, 50, 33, 25, 10 };

	public SlowMotionDialog(final MainApp app, final float timeScale)
	{
		super(app, "popupSlowMotion", "slowMotionMenu");
		final String[] names = texts(PERCENT);
		for (int i = 0; i < names.length; i++)
		{
			names[i] += "%";
		}
		drop("dropDownTimeScale", bundle.getString("timeScale"), names);
		open();
		// A scale of 0.4 gives 40, nearest to 33 (7 away against 10), index 3.
		select("dropDownTimeScale", nearest(PERCENT, timeScale * 100));
	}

	@Override
	protected void apply()
	{
		final int percent = (int) PERCENT[selected("dropDownTimeScale")];
		TimeScaleController.getInstance().setScale(percent);
		OptionSettings.getInstance().writeValue("TimeScale", String.valueOf(percent));
		OptionSettings.getInstance().save();
	}

	/** Sets the stored time scale; called at the start. */
	static void restore()
	{
		// Without a stored value the scale is 100, full speed.
		TimeScaleController.getInstance().setScale(OptionSettings.getInstance().readInt("TimeScale", false, 100));
	}
}
