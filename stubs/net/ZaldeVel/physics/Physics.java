package net.ZaldeVel.physics;

import org.openmali.vecmath2.Matrix3f;

/**
 * Stand-in for the helicopter flight model's physics helpers (the flight model is not rebuilt):
 * turns a rotation about the vertical axis.
 */
public final class Physics
{
	private Physics()
	{
	}

	/** Turns the rotation m by angle (radians) about the world's vertical axis: m = Ry(angle) * m. */
	public static void rotate(Matrix3f m, float angle)
	{
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		for (int col = 0; col < 3; col++)
		{
			float x = m.get(0, col);
			float z = m.get(2, col);
			m.set(0, col, c * x + s * z);
			m.set(2, col, -s * x + c * z);
		}
	}
}
