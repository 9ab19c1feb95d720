package net.ZaldeVel.movieui;

import net.ZaldeVel.camera.StickDisplay;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.settings.StickSettings;

/**
 * Configures the sticks display: the channel and inversion each stick axis shows, stored in
 * StickSettings. (Its colours are cycled by the stick display menu.)
 */
public final class StickDisplayConfigDialog extends OptionsDialog
{
	private static final String[] AXES = { "stickAxis0", "stickAxis1", "stickAxis2", "stickAxis3" };
	private static final String[] CHANNELS = { "1", "2", "3", "4" };

	public StickDisplayConfigDialog(final MainApp app)
	{
		super(app, "popupStickDisplay", "menuStickDisplayConfiguration");
		for (int axis = 0; axis < 4; axis++)
		{
			drop("dropDownStickAxis" + axis, bundle.getString(AXES[axis]), CHANNELS);
			check("checkBoxStickAxis" + axis, bundle.getString("inverted"));
		}
		open();
		final StickSettings s = StickSettings.getInstance();
		final int[] channels = { s.getChannelIndex0(), s.getChannelIndex1(), s.getChannelIndex2(), s.getChannelIndex3() };
		final boolean[] inverted = { s.isChannel0Inverted(), s.isChannel1Inverted(), s.isChannel2Inverted(), s.isChannel3Inverted() };
		for (int axis = 0; axis < 4; axis++)
		{
			select("dropDownStickAxis" + axis, channels[axis]);
			checkBox("checkBoxStickAxis" + axis).setChecked(inverted[axis]);
		}
	}

	@Override
	protected void apply()
	{
		final StickSettings s = StickSettings.getInstance();
		for (int axis = 0; axis < 4; axis++)
		{
			s.setChannel(axis, selected("dropDownStickAxis" + axis), checkBox("checkBoxStickAxis" + axis).isChecked());
		}
		s.save();
		StickDisplay.refreshLayout();
	}
}
