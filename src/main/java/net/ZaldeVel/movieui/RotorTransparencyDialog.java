package net.ZaldeVel.movieui;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.rotor.Aircraft;
import net.ZaldeVel.rotor.RotorModel;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Sets the transparency of the spinning rotor disc of the player's aircraft, stored as
 * "RotorTransparency" in percent.
 */
public final class RotorTransparencyDialog extends OptionsDialog
{
	private static final float[] PERCENT = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90 };

	public RotorTransparencyDialog(final MainApp app)
	{
		super(app, "popupRotorTransparency", "menuRotorTransparency");
		drop("dropDownRotorTransparency", bundle.getString("rotorTransparency"), texts(PERCENT));
		open();
		select("dropDownRotorTransparency", nearest(PERCENT, OptionSettings.getInstance().readInt("RotorTransparency", false, 0)));
	}

	@Override
	protected void apply()
	{
		OptionSettings.getInstance().writeValue("RotorTransparency", String.valueOf((int) PERCENT[selected("dropDownRotorTransparency")]));
		OptionSettings.getInstance().save();
		restore(app);
	}

	/** Sets the stored transparency on the rotors of the player's aircraft. */
	static void restore(final MainApp app)
	{
		if (app.getControlledObject() instanceof Aircraft)
		{
			for (final RotorModel rotor : ((Aircraft) app.getControlledObject()).getRotors())
			{
				rotor.setTransparency(OptionSettings.getInstance().readInt("RotorTransparency", false, 0));
			}
		}
	}
}
