package net.ZaldeVel.physics.heli;

/**
 * Stand-in for the flight model's transmitter mixing (the flight model is not rebuilt).
 * Channels 1 (roll cyclic), 2 (pitch cyclic) and 3 (collective) pass the stick through a curve
 * given by its outputs at the low end, the center and the high end; channel 4 is the tail gain
 * and channel 5 the rotor speed the governor holds at full throttle, both from 0 to 1.
 */
public final class FlightControl
{
	/** low, center, high for channels 1 to 3 */
	private final float[][] curves = { { -1f, 0f, 1f }, { -1f, 0f, 1f }, { -1f, 0f, 1f } };
	private float channel4 = 1f;
	private float channel5 = 1f;
	/** the sticks: collective, roll, pitch, yaw, each -1..1 */
	private final float[] sticks = { -1f, 0f, 0f, 0f };

	/** Sets the sticks, each from -1 to 1. */
	public void setSticks(float collective, float roll, float pitch, float yaw)
	{
		sticks[0] = collective;
		sticks[1] = roll;
		sticks[2] = pitch;
		sticks[3] = yaw;
	}

	/** Stick 0 (collective), 1 (roll), 2 (pitch) or 3 (yaw), from -1 to 1. */
	public float getChannel(int index)
	{
		return sticks[index];
	}

	/** The stick s (-1..1) through the curve of channel 1, 2 or 3. */
	public float apply(int channel, float s)
	{
		float[] c = curves[channel - 1];
		s = Math.max(-1f, Math.min(1f, s));
		return s < 0f ? c[1] + s * (c[1] - c[0]) : c[1] + s * (c[2] - c[1]);
	}

	public void setChannelCurve(int channel, float low, float center, float high)
	{
		curves[channel - 1] = new float[] { low, center, high };
	}

	/** Sets the value of channel 4 or 5. */
	public void setChannelValue(int channel, float value)
	{
		if (channel == 4)
			channel4 = value;
		else
			channel5 = value;
	}

	public float getChannel1Low() { return curves[0][0]; }
	public float getChannel1Center() { return curves[0][1]; }
	public float getChannel1High() { return curves[0][2]; }
	public float getChannel2Low() { return curves[1][0]; }
	public float getChannel2Center() { return curves[1][1]; }
	public float getChannel2High() { return curves[1][2]; }
	public float getChannel3Low() { return curves[2][0]; }
	public float getChannel3Center() { return curves[2][1]; }
	public float getChannel3High() { return curves[2][2]; }
	public float getChannel4Value() { return channel4; }
	public float getChannel5Value() { return channel5; }
}
