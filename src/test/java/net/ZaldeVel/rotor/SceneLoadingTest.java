/*
 * Loads a scene description into an app that is never started and checks the scene graph it
 * builds, then joins a client to a local session whose scene is missing. The first test fills the
 * app's private view port and world by reflection and expects the ground, each utility object at
 * its given position and the player under the scene node, even though none of their files exist.
 * The second test expects the join to fail and the app's loading flag to be cleared.
 */
package net.ZaldeVel.rotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Messages.SceneDescriptionMessage;

import com.jme3.app.LegacyApplication;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;
import com.jme3.renderer.ViewPort;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import net.ZaldeVel.input.AircraftSlot;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.network.ClientConnector;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.network.SessionManager;
import net.ZaldeVel.world.SceneBuilder;

import org.junit.Test;

public class SceneLoadingTest
{
	@Test
	public void sceneDescriptionLoadsTheGroundPlacesEachUtilityAndThePlayer() throws Exception
	{
		MainApp app = AircraftTest.appWithAssets();
		// The view port is set before the SceneBuilder is made, so it is in place when
		// SceneBuilder(app) is constructed.
		Field field = LegacyApplication.class.getDeclaredField("viewPort");
		field.setAccessible(true);
		field.set(app, new ViewPort("main", new Camera(64, 64)));
		field = MainApp.class.getDeclaredField("world");
		field.setAccessible(true);
		field.set(app, new SceneBuilder(app));

		// a scene whose files are missing, with two utility objects (their files missing too)
		SceneDescriptionMessage message = new SceneDescriptionMessage();
		message.environmentFile = "Scene3D/Heli-Flying-Field/Heli-Flying-Field";
		message.environmentType = "Scene3D";
		message.utilityFile = new String[] { "Pad/Pad.obj", "Pylon/Pylon.obj" };
		message.utilityType = new String[] { "pad", "pylon" };
		message.utilityPosX = new float[] { 3f, -6f };
		message.utilityPosY = new float[] { 0f, 0.5f };
		message.utilityPosZ = new float[] { -2f, 9f };
		SceneConfig config = new SceneConfig();
		config.readMessage(message);
		// Loading reports success although the ground and utility files are missing.
		assertTrue(config.loadIntoSimulation(app));

		SceneBuilder world = app.getWorld();
		// the ground, the two utilities in their order, the player
		assertEquals(4, world.getSceneNode().getQuantity());
		// Child i + 1 must sit at utility i's position: child 1 at (3, 0, -2) and child 2 at (-6,
		// 0.5, 9).
		for (int i = 0; i < 2; i++)
			assertEquals(new Vector3f(message.utilityPosX[i], message.utilityPosY[i], message.utilityPosZ[i]),
					world.getSceneNode().getChild(i + 1).getLocalTranslation());
		// The world's player is the aircraft held by slot 1.
		assertSame(world.getPlayer(), AircraftSlot.forId(1).getAircraft());
		assertSame(world.getSceneNode(), world.getPlayer().getNode().getParent());
		assertEquals(0f, world.getPlayer().getLocation().getY(), 1e-4f);
	}

	@Test
	public void joinToASessionWhoseSceneIsMissingLeavesTheAppRunning() throws Exception
	{
		SceneConfig scene = new SceneConfig();
		scene.setEnvironment(new SceneEnvironment("Dietersdorf", "SkyBox"));
		InetAddress loopback = InetAddress.getLoopbackAddress();
		int port;
		// Binding port 0 on the loopback address lets the system pick a free port; the socket
		// closes at once so the session can bind that port.
		try (ServerSocket s = new ServerSocket(0, 1, loopback))
		{
			port = s.getLocalPort();
		}
		SessionManager session = SessionManager.getInstance();
		assertTrue(session.startSession(null, "Evening", "", port, 0, false, ConnectionMode.TCP_UDP_CLIENT_SERVER, "", null, scene, loopback, null));
		MainApp app = new MainApp(null);
		try
		{
			// The session's scene is missing, so connect must return false.
			assertFalse(ClientConnector.getInstance().connect(app, "Ann", loopback.getHostAddress(), port, 0, ConnectionMode.TCP_UDP_CLIENT_SERVER, "", null));
		}
		finally
		{
			// The session is stopped even when the assertion fails, so the port and the singleton
			// are released for later tests.
			session.stopSession(null);
		}
		// simpleUpdate ticks the flight model, the cameras and the HUD again
		Field loading = MainApp.class.getDeclaredField("loading");
		loading.setAccessible(true);
		// loading is private and read by reflection; false means the app goes back to ticking.
		assertFalse(loading.getBoolean(app));
	}
}
