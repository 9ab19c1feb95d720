package net.ZaldeVel.movieui;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.physics.heli.FlightControl;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.settings.OptionSettings;

/**
 * The stick curves of FlightControl (low, center and high of channels 1 to 3), the values of
 * channels 4 and 5 and the trim. The caller sets the current values, then calls show(); OK sets
 * them on the flight control and stores them under "Curve..." keys.
 */
public final class StickCurvesDialog extends OptionsDialog
{
	private static final float[] CURVE = steps(-1f, 1f);
	private static final float[] VALUE = steps(0f, 1f);
	private static final float[] TRIM = steps(-0.5f, 0.5f);
	private static final String[] POINTS = { "Low", "Center", "High" };
	private static final String[] CHANNEL_TEXTS = { "channel1", "channel2", "channel3" };
	private static final String[] POINT_TEXTS = { "curveLow", "curveCenter", "curveHigh" };

	private final FlightControl control;
	private final Helicopter heli;
	private final float[][] curves = new float[3][3];
	private final float[] values = new float[2];
	private final float[] trim = new float[2];

	public StickCurvesDialog(final MainApp app, final float x, final float y, final FlightControl control, final Helicopter heli)
	{
		super(app, "popupStickCurves", "menuStickCurvesConfiguration");
		this.control = control;
		this.heli = heli;
	}

	/** Sets the shown value of channel 4 or 5. */
	public final void setChannelValue(final int channel, final float value)
	{
		values[channel - 4] = value;
	}

	/** Sets the shown curve of channel 1, 2 or 3. */
	public final void setChannelCurve(final int channel, final float low, final float center, final float high)
	{
		curves[channel - 1] = new float[] { low, center, high };
	}

	public final void setTrim(final float x, final float y)
	{
		trim[0] = x;
		trim[1] = y;
	}

	/** Opens the dialog with the values set. */
	public final void show()
	{
		for (int c = 0; c < 3; c++)
		{
			for (int p = 0; p < 3; p++)
			{
				drop("dropDownCurve" + (c + 1) + POINTS[p], bundle.getString(CHANNEL_TEXTS[c]) + " " + bundle.getString(POINT_TEXTS[p]), texts(CURVE));
			}
		}
		drop("dropDownChannel4", bundle.getString("channel4"), texts(VALUE));
		drop("dropDownChannel5", bundle.getString("channel5"), texts(VALUE));
		drop("dropDownTrimX", bundle.getString("trimX"), texts(TRIM));
		drop("dropDownTrimY", bundle.getString("trimY"), texts(TRIM));
		open();
		for (int c = 0; c < 3; c++)
		{
			for (int p = 0; p < 3; p++)
			{
				select("dropDownCurve" + (c + 1) + POINTS[p], nearest(CURVE, curves[c][p]));
			}
		}
		select("dropDownChannel4", nearest(VALUE, values[0]));
		select("dropDownChannel5", nearest(VALUE, values[1]));
		select("dropDownTrimX", nearest(TRIM, trim[0]));
		select("dropDownTrimY", nearest(TRIM, trim[1]));
	}

	@Override
	protected void apply()
	{
		final OptionSettings s = OptionSettings.getInstance();
		for (int c = 1; c <= 3; c++)
		{
			for (final String p : POINTS)
			{
				s.writeValue("Curve" + c + p, String.valueOf(CURVE[selected("dropDownCurve" + c + p)]));
			}
		}
		s.writeValue("Channel4", String.valueOf(VALUE[selected("dropDownChannel4")]));
		s.writeValue("Channel5", String.valueOf(VALUE[selected("dropDownChannel5")]));
		s.writeValue("TrimX", String.valueOf(TRIM[selected("dropDownTrimX")]));
		s.writeValue("TrimY", String.valueOf(TRIM[selected("dropDownTrimY")]));
		s.save();
		restore(control, heli);
	}

	/** Sets the stored curves, channel values and trim on a helicopter's flight control. */
	static void restore(final FlightControl control, final Helicopter heli)
	{
		final OptionSettings s = OptionSettings.getInstance();
		for (int c = 1; c <= 3; c++)
		{
			control.setChannelCurve(c, s.readFloat("Curve" + c + "Low", -1f), s.readFloat("Curve" + c + "Center", 0f), s.readFloat("Curve" + c + "High", 1f));
		}
		control.setChannelValue(4, s.readFloat("Channel4", 1f));
		control.setChannelValue(5, s.readFloat("Channel5", 1f));
		heli.setTrim(s.readFloat("TrimX", 0f), s.readFloat("TrimY", 0f));
	}

	/** The values from low to high in steps of a tenth. */
	private static float[] steps(final float low, final float high)
	{
		final int n = Math.round((high - low) * 10) + 1;
		final float[] values = new float[n];
		for (int i = 0; i < n; i++)
		{
			values[i] = Math.round((low + i * 0.1f) * 10) / 10f;
		}
		return values;
	}
}
