package Messages;

/**
 * The scene of an online session as the server sends it to a joining client: the environment,
 * the start position and the utility objects (parallel arrays, one index per object).
 */
public final class SceneDescriptionMessage
{
	public String	environmentFile;
	public String	environmentType;
	public float	startPositionX;
	public float	startPositionY;
	public float	startPositionZ;
	public String[]	utilityFile	= new String[0];
	public String[]	utilityType	= new String[0];
	public float[]	utilityPosX	= new float[0];
	public float[]	utilityPosY	= new float[0];
	public float[]	utilityPosZ	= new float[0];
}
