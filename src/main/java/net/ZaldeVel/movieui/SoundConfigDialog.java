package net.ZaldeVel.movieui;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Sets the sound volume of the audio listener, stored as "SoundVolume" in percent.
 */
public final class SoundConfigDialog extends OptionsDialog
{
	private static final float[] PERCENT = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };

	public SoundConfigDialog(final MainApp app)
	{
		super(app, "popupSound", "menuSoundConfiguration");
		drop("dropDownVolume", bundle.getString("soundVolume"), texts(PERCENT));
		open();
		select("dropDownVolume", nearest(PERCENT, OptionSettings.getInstance().readInt("SoundVolume", false, 100)));
	}

	@Override
	protected void apply()
	{
		OptionSettings.getInstance().writeValue("SoundVolume", String.valueOf((int) PERCENT[selected("dropDownVolume")]));
		OptionSettings.getInstance().save();
		restore(app);
	}

	/** Sets the stored volume on the listener, when there is audio. */
	static void restore(final MainApp app)
	{
		if (app.getListener() != null)
		{
			app.getListener().setVolume(OptionSettings.getInstance().readInt("SoundVolume", false, 100) / 100f);
		}
	}
}
