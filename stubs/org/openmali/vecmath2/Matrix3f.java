package org.openmali.vecmath2;

/**
 * Stands in for OpenMALI's org.openmali.vecmath2.Matrix3f (the OpenMALI library is not served):
 * a 3x3 float matrix, row major; a new one is all zeros.
 */
public class Matrix3f
{
	private final float[] m = new float[9];

	public Matrix3f()
	{
	}

	public float get(int row, int col)
	{
		return m[row * 3 + col];
	}

	public void set(int row, int col, float v)
	{
		m[row * 3 + col] = v;
	}

	/** Sets each element to m1 + alpha * (m2 - m1). */
	public void interpolate(Matrix3f m1, Matrix3f m2, float alpha)
	{
		for (int i = 0; i < 9; i++)
		{
			m[i] = m1.m[i] + alpha * (m2.m[i] - m1.m[i]);
		}
	}

	public float m00()
	{
		return m[0];
	}

	public float m01()
	{
		return m[1];
	}

	public float m02()
	{
		return m[2];
	}

	public float m10()
	{
		return m[3];
	}

	public float m11()
	{
		return m[4];
	}

	public float m12()
	{
		return m[5];
	}

	public float m20()
	{
		return m[6];
	}

	public float m21()
	{
		return m[7];
	}

	public float m22()
	{
		return m[8];
	}

	public void m00(float v)
	{
		m[0] = v;
	}

	public void m01(float v)
	{
		m[1] = v;
	}

	public void m02(float v)
	{
		m[2] = v;
	}

	public void m10(float v)
	{
		m[3] = v;
	}

	public void m11(float v)
	{
		m[4] = v;
	}

	public void m12(float v)
	{
		m[5] = v;
	}

	public void m20(float v)
	{
		m[6] = v;
	}

	public void m21(float v)
	{
		m[7] = v;
	}

	public void m22(float v)
	{
		m[8] = v;
	}
}
