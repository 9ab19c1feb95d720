/*
 * Drives the player aircraft, built from SceneBuilder.PLAYER_MODEL in an app that is never
 * started, through frames of 1/60 s and checks its flight, its main rotor display, the rotor
 * statistics HUD and the elastic-blade settings. Keys and the collective go through the
 * Transmitter singleton, so its state carries from test to test and each test starts with the
 * collective reset to its bottom. The rotor's display layers are reached by child index, so the
 * test depends on the model's node layout.
 */
package net.ZaldeVel.rotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.app.LegacyApplication;
import com.jme3.asset.DesktopAssetManager;
import com.jme3.font.BitmapText;
import com.jme3.input.KeyInput;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial.CullHint;

import java.lang.reflect.Field;

import net.ZaldeVel.hud.RotorStatistics;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.Transmitter;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.ViewSettings;
import net.ZaldeVel.world.SceneBuilder;

import org.junit.Before;
import org.junit.Test;

public class AircraftTest
{
	private Aircraft aircraft;
	private LayerSwitch mainLayers;

	/** An application that is not started, with the asset manager the program loads models with. */
	static MainApp appWithAssets() throws Exception
	{
		// The flag makes the manager load its default configuration of locators and loaders.
		DesktopAssetManager assets = new DesktopAssetManager(true);
		ResourcePaths.setAssetManager(assets);
		// Since the app is never started, its assetManager field is filled by reflection, so the
		// app and ResourcePaths load through the same manager.
		MainApp app = new MainApp(null);
		Field field = LegacyApplication.class.getDeclaredField("assetManager");
		field.setAccessible(true);
		field.set(app, assets);
		return app;
	}

	@Before
	public void createAircraft() throws Exception
	{
		// Transmitter is a singleton, so without this reset a collective raised by an earlier test
		// would lift the aircraft at once.
		Transmitter.getInstance().setCollective(-1f);
		aircraft = new Aircraft(appWithAssets(), SceneBuilder.PLAYER_MODEL);
		aircraft.place(0f, 0f, 0f, 0f);
		Node rotor = (Node) aircraft.getNode().getChild("MainRotor");
		// The layer switch is the first child of the first child of the MainRotor node; a change
		// to the model's node layout breaks this cast.
		mainLayers = (LayerSwitch) ((Node) rotor.getChild(0)).getChild(0);
	}

	/** Holds a key down for the given seconds of 60 frames each. */
	private void hold(int key, float seconds)
	{
		Transmitter.getInstance().onKeyEvent(new KeyInputEvent(key, ' ', true, false));
		fly(seconds);
		Transmitter.getInstance().onKeyEvent(new KeyInputEvent(key, ' ', false, false));
	}

	private void fly(float seconds)
	{
		// The frame count is seconds times 60, compared as a float: 0.5 s gives 30 updates and 1 s
		// gives 60.
		for (int i = 0; i < seconds * 60; i++)
			aircraft.update(1f / 60f);
	}

	private boolean visible(int layer)
	{
		// A layer counts as shown unless its cull hint is Always.
		return mainLayers.getChild(layer).getCullHint() != CullHint.Always;
	}

	@Test
	public void keysLiftTurnAndMoveTheHelicopter()
	{
		Node node = aircraft.getNode();
		fly(1f);
		// With the collective at its bottom, one second of frames leaves the aircraft exactly on
		// the ground at height 0.
		assertEquals(0f, node.getLocalTranslation().y, 0f);

		// W raises the collective and the helicopter climbs
		hold(KeyInput.KEY_W, 3f);
		fly(3f);
		assertTrue(node.getLocalTranslation().y > 1f);

		// D turns the nose to the right (+z), I tilts it forward and it flies that way
		hold(KeyInput.KEY_D, 0.5f);
		// The nose is the model's +X axis turned by its rotation; a z component above 0.3 needs a
		// turn of about 17.5 degrees.
		Vector3f forward = node.getLocalRotation().mult(Vector3f.UNIT_X);
		assertTrue(forward.z > 0.3f);
		Vector3f start = node.getLocalTranslation().clone();
		hold(KeyInput.KEY_I, 1f);
		Vector3f moved = node.getLocalTranslation().subtract(start);
		// The horizontal move is projected on the nose direction (a dot product in x and z), so
		// only travel along the nose counts.
		assertTrue(moved.x * forward.x + moved.z * forward.z > 0.5f);
	}

	@Test
	public void rotorSpinsWithTheRotorSpeedAndCrossFadesDiscAndBlades()
	{
		Node rotor = (Node) aircraft.getNode().getChild("MainRotor");
		// At rest layer 1 is shown and layer 0 is hidden.
		assertTrue(visible(1));
		assertFalse(visible(0));

		// The collective is raised from -1 to 0 so the rotor speeds up within the 300 frames
		// below.
		Transmitter.getInstance().setCollective(0f);
		boolean crossFaded = false;
		Quaternion last = rotor.getLocalRotation().clone();
		boolean spun = false;
		for (int i = 0; i < 300; i++)
		{
			aircraft.update(1f / 60f);
			// Quaternion equals compares components, so any frame whose rotation differs from the
			// one before sets spun.
			spun |= !rotor.getLocalRotation().equals(last);
			last = rotor.getLocalRotation().clone();
			if (visible(0) && visible(1))
			{
				Geometry disc = (Geometry) ((Node) mainLayers.getChild(1)).getChild(0);
				// The cross-fade is read from the Diffuse alpha of layer 1's first geometry, and
				// only counts while both layers are shown and the alpha lies strictly between 0
				// and 1.
				float alpha = ((ColorRGBA) disc.getMaterial().getParam("Diffuse").getValue()).a;
				crossFaded |= alpha > 0f && alpha < 1f;
			}
		}
		assertTrue(spun);
		assertTrue(crossFaded);
		// past the fade end only the blades are left
		assertTrue(visible(0));
		assertFalse(visible(1));
	}

	@Test
	public void rotorStatisticsWithoutAircraftClearValuesAndKeepCaptions() throws Exception
	{
		RotorStatistics stats = new RotorStatistics(appWithAssets());
		stats.setStatsVisible(true);
		stats.setAircraft(aircraft, 1);
		// The first tick fills the value labels from the aircraft, so the tick after clearing it
		// shows that values are cleared.
		stats.tick(0);
		stats.setAircraft(null, 1);
		stats.tick(0);
		// The labels are private, so they are read by reflection; index 0 is a caption and index 1
		// a value.
		Field field = RotorStatistics.class.getDeclaredField("labels");
		field.setAccessible(true);
		BitmapText[] labels = (BitmapText[]) field.get(stats);
		assertEquals(" Pitch (degree)", labels[0].getText());
		assertEquals("", labels[1].getText());
	}

	@Test
	public void cyclicFlexingStaysOffWhenOnlyItIsDisabled() throws Exception
	{
		// the settings: pitch flexing on, cyclic flexing off
		for (String name : new String[] { "useElasticBladesPitch", "useElasticBladesCyclic" })
		{
			Field setting = ViewSettings.class.getDeclaredField(name);
			setting.setAccessible(true);
			// Only the name ending in Pitch gets true, so pitch flexing is on and cyclic flexing
			// off on the ViewSettings singleton.
			setting.setBoolean(ViewSettings.getInstance(), name.endsWith("Pitch"));
		}
		// The aircraft is built after the settings are set, as the test expects the rotor model's
		// flags to follow them when it is made.
		RotorModel rotor = new Aircraft(appWithAssets(), SceneBuilder.PLAYER_MODEL).getRotors().get(0);
		Field pitch = RotorModel.class.getDeclaredField("hasFlexX");
		Field cyclic = RotorModel.class.getDeclaredField("hasFlexZ");
		pitch.setAccessible(true);
		cyclic.setAccessible(true);
		assertTrue(pitch.getBoolean(rotor));
		assertFalse(cyclic.getBoolean(rotor));
	}
}
