package net.ZaldeVel.rotor;

/**
 * One utility object of a scene: its model file, its type and where it stands.
 */
public final class UtilityEntry
{
	private final String	file;
	private final String	type;
	private final float[]	position;

	public UtilityEntry(
			final String file,
			final String type,
			final float x,
			final float y,
			final float z)
	{
		this.file = file;
		this.type = type;
		position = new float[] { x, y, z };
	}

	public String getFile()
	{
		return file;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * x, y, z.
	 */
	public float[] getPosition()
	{
		return position;
	}
}
