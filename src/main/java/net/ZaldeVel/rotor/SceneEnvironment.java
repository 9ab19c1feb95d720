package net.ZaldeVel.rotor;

/**
 * Names the environment of a scene: its file (under the environments folder, without ".xml")
 * and its type (the scene group, such as "SkyBox").
 */
public final class SceneEnvironment
{
	private final String	file;
	private final String	type;

	public SceneEnvironment(
			final String file,
			final String type)
	{
		this.file = file;
		this.type = type;
	}

	public String getFile()
	{
		return file;
	}

	public String getType()
	{
		return type;
	}
}
