/*
 * Builds an orange ring on the ground and gives it an Effect control that scales it up and removes
 * it after two seconds. The spawner keeps no state of its own, so its lazily made single instance
 * only gives callers one object to call spawn on.
 */
package net.ZaldeVel.model.fx;

import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Torus;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.model.effect.Effect;
import net.ZaldeVel.scene.SceneSettings;

/**
 * Places a ring on the ground that widens for two seconds, as a marker for the pilot.
 */
public final class EffectSpawner
{
	private static EffectSpawner instance;

	private EffectSpawner()
	{
	}

	public static EffectSpawner getInstance()
	{
		if(EffectSpawner.instance == null)
		{
			EffectSpawner.instance = new EffectSpawner();
		}
		return EffectSpawner.instance;
	}

	/**
	 * @param size The ring's diameter in metres
	 */
	public final Effect spawn(final MainApp app, final float x, final float z, final float size)
	{
		final Geometry ring = new Geometry("effectRing", new Torus(32, 6, 0.02f * size, 0.5f * size));
		final Material material = new Material(app.getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
		material.setColor("Color", ColorRGBA.Orange);
		ring.setMaterial(material);
		// A quarter turn about x lays the torus flat, with its hole facing up.
		ring.rotate(FastMath.HALF_PI, 0f, 0f);
		final Effect effect = new Effect(2f);
		ring.addControl(effect);
		// The 0.05 lift keeps the ring just above the terrain. With a lifetime of 2, the scale
		// runs from 1 to 2, so a ring with size 4 widens to 8 m before it leaves the scene.
		effect.start(app.getRootNode(), x, SceneSettings.getTerrainHeight(x, z) + 0.05f, z);
		return effect;
	}
}
