package net.ZaldeVel.world;

import com.jme3.light.AmbientLight;
import com.jme3.light.DirectionalLight;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.terrain.geomipmap.TerrainQuad;
import com.scene.start.position.StartPositionFinder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.data.TerrainSettings;
import net.ZaldeVel.input.AircraftSlot;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.Transmitter;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.rotor.Aircraft;
import net.ZaldeVel.rotor.UtilityEntry;
import net.ZaldeVel.scene.SceneSettings;
import net.ZaldeVel.settings.ViewSettings;

import org.openmali.vecmath2.Point3f;

/**
 * Builds the scene MainApp shows: the ground from the scene's terrain file
 * (environments/&lt;scene&gt;.xml, see {@link TerrainSettings}) or, when the scene's files are
 * missing, a flat placeholder terrain; the scene's utility objects as props; and the player's
 * helicopter at the start position.
 */
public final class SceneBuilder
{
	/** the player's helicopter, under the models path */
	public static final String PLAYER_MODEL = "Helicopter/Helicopter.obj";
	/** the model of a utility object whose file is missing, under the utils path */
	public static final String PLACEHOLDER_UTILITY = "Placeholder/Placeholder.obj";
	/** where the player's helicopter starts, nose away from the pilot at the origin */
	private static final Vector3f START = new Vector3f(4f, 0f, -5f);

	private final MainApp app;
	private final Node sceneNode = new Node("Scene");
	private final HashMap modelCache = new HashMap();
	private Aircraft player;
	private String sceneName;

	public SceneBuilder(MainApp app)
	{
		this.app = app;
		// the sun lights the whole scene and casts the shadows
		app.getRootNode().addLight(new DirectionalLight(new Vector3f(-0.4f, -1f, -0.3f).normalizeLocal(), ColorRGBA.White));
		app.getRootNode().addLight(new AmbientLight(new ColorRGBA(0.4f, 0.4f, 0.4f, 1f)));
	}

	/** The node that holds the ground, the props and the player's helicopter. */
	public Node getSceneNode()
	{
		return sceneNode;
	}

	public Aircraft getPlayer()
	{
		return player;
	}

	/**
	 * Replaces the ground and the props with those of the named scene.
	 *
	 * @return false when no ground could be built
	 */
	public boolean loadScene(String name)
	{
		File file = new File(ResourcePaths.getEnvironmentsPath() + name.trim() + ".xml");
		TerrainSettings settings = TerrainSettings.read(file);
		if (settings == null)
			settings = placeholderSettings();
		Node ground = new HeightmapTerrain(settings, app.getCamera()).getTerrain();
		if (ground == null)
			return false;
		sceneNode.detachAllChildren();
		sceneNode.attachChild(ground);
		SceneSettings.setTerrain((TerrainQuad) ground);
		sceneName = name.trim();
		if (sceneNode.getParent() == null)
			app.getRootNode().attachChild(sceneNode);
		return true;
	}

	/** The flat ground of a scene whose files are missing. */
	static TerrainSettings placeholderSettings()
	{
		TerrainSettings settings = new TerrainSettings();
		settings.assetRoot = ResourcePaths.getEnvironmentsPath() + "Placeholder";
		settings.heightMapFile = "heightmap.png";
		settings.alphaMaps[0] = "alpha.png";
		settings.diffuseMaps[0] = "ground.png";
		settings.diffuseScales[0] = 32f;
		return settings;
	}

	/**
	 * Places a utility object as a prop on the ground, its height taken above the ground. A file
	 * missing under the utils path is shown as the placeholder model.
	 */
	public Prop addUtility(UtilityEntry utility)
	{
		String path = ResourcePaths.getUtilsPath() + utility.getFile();
		if (!new File(path).isFile())
			path = ResourcePaths.getUtilsPath() + PLACEHOLDER_UTILITY;
		float[] p = utility.getPosition();
		Prop prop = new Prop(p[0], p[1] + SceneSettings.getTerrainHeight(p[0], p[2]), p[2], 1f, 0f, true, true, true,
				path, true, 1f, 1f, 0f, false, modelCache, null, null, 0, "");
		if (!prop.isLoaded())
			return null;
		prop.updateBounds();
		sceneNode.attachChild(prop.getRoot());
		return prop;
	}

	/**
	 * Puts the player's helicopter (made on the first call) at the start position that the scene's
	 * environment file names (its height above the ground), else at START, and into aircraft
	 * slot 1, where camera 1 and the HUD find it.
	 */
	public Aircraft finishSceneLoading() throws IOException
	{
		if (player == null)
		{
			player = new Aircraft(app, PLAYER_MODEL);
			// camera 1 turns to follow the player's helicopter
			AircraftSlot.forId(1).addListener(CameraController.getInstance(1));
			if (ViewSettings.getInstance().isStartWithRunningEngine())
				Transmitter.getInstance().setCollective(-0.5f);
		}
		// flight 0, as the server looks it up for the scene it hands out
		Point3f start = StartPositionFinder.find(sceneName, null, (short) 0, app);
		Vector3f at = start == null ? START : new Vector3f(start.getX(), start.getY(), start.getZ());
		player.place(at.x, at.y + SceneSettings.getTerrainHeight(at.x, at.z), at.z, FastMath.HALF_PI);
		sceneNode.attachChild(player.getNode());
		AircraftSlot.forId(1).setAircraft(player);
		return player;
	}
}
