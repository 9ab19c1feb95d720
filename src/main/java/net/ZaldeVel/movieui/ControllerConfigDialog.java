package net.ZaldeVel.movieui;

import com.jme3.input.Joystick;
import com.jme3.input.JoystickAxis;

import java.util.List;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.Transmitter;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.OptionSettings;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Chooses the joystick axis of each stick channel (collective, roll, pitch, yaw); OK sets them on
 * the Transmitter and stores them as "ChannelAxis0" to "ChannelAxis3", in the option settings and
 * in the controller's configuration (the controller folder, &lt;controller name&gt;.xml), which the
 * configurations menu lists.
 */
public final class ControllerConfigDialog extends OptionsDialog
{
	static final String[] CHANNELS = { "stickChannel0", "stickChannel1", "stickChannel2", "stickChannel3" };

	private final List<JoystickAxis> axes;
	private final String controller;

	/**
	 * @param firstStart true when the program opens it before the first flight; the options menu
	 *                   passes false. Both show the same choices.
	 */
	public ControllerConfigDialog(final MainApp app, final boolean firstStart)
	{
		super(app, "popupController", "menuControllerConfiguration");
		final Joystick joystick = app.getInputManager().getController();
		this.axes = joystick.getAxes();
		this.controller = joystick.getName();
		final String[] names = new String[axes.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = axes.get(i).getAxisId() + ": " + axes.get(i).getName();
		}
		for (int c = 0; c < 4; c++)
		{
			drop("dropDownChannelAxis" + c, bundle.getString(CHANNELS[c]), names);
		}
		open();
		for (int c = 0; c < 4; c++)
		{
			for (int i = 0; i < axes.size(); i++)
			{
				if (axes.get(i).getAxisId() == Transmitter.getInstance().getChannelAxis(c))
				{
					select("dropDownChannelAxis" + c, i);
				}
			}
		}
	}

	@Override
	protected void apply()
	{
		for (int c = 0; c < 4; c++)
		{
			final int i = selected("dropDownChannelAxis" + c);
			if (i >= 0)
			{
				OptionSettings.getInstance().writeValue("ChannelAxis" + c, String.valueOf(axes.get(i).getAxisId()));
			}
		}
		OptionSettings.getInstance().save();
		restore();
		final SettingsWriter file = new SettingsWriter(ResourcePaths.getControllerPath() + controller + ".xml");
		for (int c = 0; c < 4; c++)
		{
			file.writeValue("ChannelAxis" + c, String.valueOf(Transmitter.getInstance().getChannelAxis(c)));
		}
		file.save();
	}

	/**
	 * Makes the axes of a saved configuration the current ones: stores them and sets them on the
	 * Transmitter.
	 *
	 * @return false, changing nothing, when the file cannot be read or lacks the axis of a channel
	 */
	public static boolean load(final String path)
	{
		final SettingsWriter file = new SettingsWriter(path);
		for (int c = 0; c < 4; c++)
		{
			if (file.readInt("ChannelAxis" + c, false, -1) < 0)
			{
				return false;
			}
		}
		for (int c = 0; c < 4; c++)
		{
			OptionSettings.getInstance().writeValue("ChannelAxis" + c, file.readString("ChannelAxis" + c, null));
		}
		OptionSettings.getInstance().save();
		restore();
		return true;
	}

	/** Sets the stored axis of each channel on the Transmitter. */
	static void restore()
	{
		for (int c = 0; c < 4; c++)
		{
			Transmitter.getInstance().setChannelAxis(c, OptionSettings.getInstance().readInt("ChannelAxis" + c, false, Transmitter.getInstance().getChannelAxis(c)));
		}
	}
}
