package net.ZaldeVel.scene;

import com.jme3.math.Vector2f;
import com.jme3.terrain.geomipmap.TerrainQuad;

/**
 * The settings of the loaded scene that the camera and the flight model read: the ground height,
 * the eye height of a pilot standing at the origin and the limits of the flying field.
 */
public final class SceneSettings
{
	private static final float EYE_ABOVE_GROUND = 1.7f;
	private static TerrainQuad terrain;
	/** distances from the origin the following camera keeps within */
	private static final float INNER_LIMIT = 150f;
	private static final float OUTER_LIMIT = 300f;

	private SceneSettings()
	{
	}

	/** Sets the ground of the scene; null means a flat ground at height 0. */
	public static void setTerrain(TerrainQuad ground)
	{
		terrain = ground;
	}

	/** The ground height at the given place; 0 without ground or outside it. */
	public static float getTerrainHeight(float x, float z)
	{
		if (terrain == null)
			return 0f;
		// jME's terrain height leaves out the terrain's own height offset
		float h = terrain.getHeight(new Vector2f(x, z));
		return Float.isNaN(h) ? 0f : h + terrain.getWorldTranslation().y;
	}

	/** The ground height at the origin. */
	public static float getGroundOffset()
	{
		return getTerrainHeight(0f, 0f);
	}

	/** Height of the pilot's eyes standing at the origin. */
	public static float getEyeHeight()
	{
		return getGroundOffset() + EYE_ABOVE_GROUND;
	}

	public static float getInnerLimit()
	{
		return INNER_LIMIT;
	}

	public static float getInnerLimitSq()
	{
		return INNER_LIMIT * INNER_LIMIT;
	}

	public static float getOuterLimit()
	{
		return OUTER_LIMIT;
	}

	public static float getOuterLimitSq()
	{
		return OUTER_LIMIT * OUTER_LIMIT;
	}

	/** Whether the camera may leave the pilot's place to follow the aircraft. */
	public static boolean isCameraMovable()
	{
		return true;
	}
}
