/*
 * Shows, for each of the four channels, a drop down of the four stick axes and an "inverted" check
 * box, preselected from StickSettings; OK writes each channel back, saves the settings and
 * refreshes the stick display layout.
 */
package net.ZaldeVel.movieui;

import java.util.Arrays;

import net.ZaldeVel.camera.StickDisplay;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.settings.StickSettings;

/**
 * Configures the sticks display: the stick axis and inversion of each channel (collective, roll,
 * pitch, yaw), stored in StickSettings. (Its colours are cycled by the stick display menu.)
 */
public final class StickDisplayConfigDialog extends OptionsDialog
{
	private static final String[] AXES = { "stickAxis0", "stickAxis1", "stickAxis2", "stickAxis3" };

	public StickDisplayConfigDialog(final MainApp app)
	{
		super(app, "popupStickDisplay", "menuStickDisplayConfiguration");
		// The entries keep the order of AXES, so an entry's position is the axis index that
		// StickSettings stores.
		final String[] axes = Arrays.stream(AXES).map(bundle::getString).toArray(String[]::new);
		for (int channel = 0; channel < 4; channel++)
		{
			drop("dropDownStickChannel" + channel, bundle.getString(ControllerConfigDialog.CHANNELS[channel]), axes);
			check("checkBoxStickChannel" + channel, bundle.getString("inverted"));
		}
		open();
		final StickSettings s = StickSettings.getInstance();
		// Both arrays are filled in channel order 0 to 3, so axisOf[c] and inverted[c] belong to
		// the controls built for channel c.
		final int[] axisOf = { s.getChannelIndex0(), s.getChannelIndex1(), s.getChannelIndex2(), s.getChannelIndex3() };
		final boolean[] inverted = { s.isChannel0Inverted(), s.isChannel1Inverted(), s.isChannel2Inverted(), s.isChannel3Inverted() };
		for (int channel = 0; channel < 4; channel++)
		{
			// The stored axis index is used as the drop down position as it is, so it has to lie
			// between 0 and 3.
			select("dropDownStickChannel" + channel, axisOf[channel]);
			checkBox("checkBoxStickChannel" + channel).setChecked(inverted[channel]);
		}
	}

	@Override
	protected void apply()
	{
		final StickSettings s = StickSettings.getInstance();
		for (int channel = 0; channel < 4; channel++)
		{
			// The selected position goes to StickSettings as the channel's axis index, the reverse
			// of the preselection above.
			s.setChannel(channel, selected("dropDownStickChannel" + channel), checkBox("checkBoxStickChannel" + channel).isChecked());
		}
		s.save();
		StickDisplay.refreshLayout();
	}
}
