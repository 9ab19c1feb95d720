/*
 * Tests camera behaviour through the controllers that CameraController.getInstance returns for an
 * id. Zoom must stop at field-of-view limits, and the follow modes must place the camera relative
 * to a Helicopter given through onEvent. Ending a temporary CameraState must also stop its timer.
 * Each test first hands the controller its own Camera, and positions are read back from that
 * camera after update.
 */
package net.ZaldeVel.camera;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;

import com.jme3.math.FastMath;
import com.jme3.renderer.Camera;
import com.jme3.scene.Node;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.gui.MainScreen;
import net.ZaldeVel.hud.HudTimer;
import net.ZaldeVel.input.CameraState;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.rotor.AircraftSpec;

public class CameraControllerTest
{
	private static float fov(final Camera cam)
	{
		// Recovers the vertical field of view in degrees from the frustum as twice atan(top /
		// near); at 30 degrees, top / near is tan 15 degrees.
		return 2f * FastMath.atan(cam.getFrustumTop() / cam.getFrustumNear()) * FastMath.RAD_TO_DEG;
	}

	@Test
	public void zoomStopsAtTheFieldOfViewLimits()
	{
		final Camera cam = new Camera(640, 480);
		cam.setFrustumPerspective(30f, 640f / 480f, 0.1f, 500f);
		final CameraController controller = CameraController.getInstance(2);
		controller.setCamera(cam);
		controller.zoomIn(100f);
		// Zooming in by 100 is expected to stop at 10 degrees. Zooming out by 1 then widens it by
		// 2 degrees, to 12, and by 100 it stops at 50.
		assertEquals(10f, fov(cam), 0.01f);
		controller.zoomOut(1f);
		assertEquals(12f, fov(cam), 0.01f);
		controller.zoomOut(100f);
		assertEquals(50f, fov(cam), 0.01f);
	}

	@Test
	public void followModeOneStaysBehindTheAircraft()
	{
		final Camera cam = new Camera(640, 480);
		cam.setFrustumPerspective(45f, 640f / 480f, 0.1f, 500f);
		final CameraController controller = CameraController.getInstance(1);
		controller.setCamera(cam);
		final Helicopter heli = new Helicopter();
		heli.place(20f, 10f, 0f, 0f);
		controller.configure(false, false, false, 1f, 1f, 0.01f, 0.01f, 2f, 0.5f, 0.5f, 0.8f, false, false, 75f, 10f, 50f, true, 1, 5f);
		controller.onEvent(new AircraftSpec()
		{
			{
				this.node = new Node();
				this.model = heli;
			}
		}, 1);
		controller.update(0.001f);
		// At heading 0, with the helicopter at x 20, the camera is expected 5 m behind at x 15, at
		// the same height, looking along +x.
		assertEquals(15f, cam.getLocation().x, 1e-3f);
		assertEquals(10f, cam.getLocation().y, 1e-3f);
		assertEquals(1f, cam.getDirection().x, 1e-3f);
		// Turned to heading pi/2 at z 30, the helicopter should have the camera 5 m behind it, on
		// the +z side at z 35.
		heli.place(0f, 10f, 30f, FastMath.HALF_PI);
		controller.update(0.001f);
		assertEquals("heading pi/2 faces -z", 35f, cam.getLocation().z, 1e-3f);
		// follow mode 3 keeps the camera within the inner field limit of 150
		controller.configure(false, false, false, 1f, 1f, 0.01f, 0.01f, 2f, 0.5f, 0.5f, 0.8f, false, false, 75f, 10f, 50f, true, 3, 5f);
		// The camera starts at x 200 with the helicopter further out at 205, so the expected x of
		// 150 shows the clamp and not a follow distance.
		controller.getPosition().set(200f, 1.7f, 0f);
		heli.place(205f, 10f, 0f, 0f);
		controller.update(0.001f);
		assertEquals(150f, cam.getLocation().x, 0.01f);
		// Ends with follow mode 0 and a null aircraft event for slot 0, undoing the follow setup
		// on this controller.
		controller.configure(false, false, false, 1f, 1f, 0.01f, 0.01f, 2f, 0.5f, 0.5f, 0.8f, false, false, 75f, 10f, 50f, false, 0, 5f);
		controller.onEvent(null, 0);
	}

	@Test
	public void endingATemporaryCameraStateStopsItsTimer() throws Exception
	{
		// a context whose screen has no Nifty screen to lay out
		final AppContext context = new AppContext(null);
		// Reflection builds a MainScreen through its declared constructor and sets it into the
		// context's screen field, so the state can run without a laid-out screen.
		final Constructor<MainScreen> screen = MainScreen.class.getDeclaredConstructor(MainApp.class);
		screen.setAccessible(true);
		final Field field = AppContext.class.getDeclaredField("screen");
		field.setAccessible(true);
		field.set(context, screen.newInstance(new MainApp(null)));
		final CameraState state = CameraState.getInstance();
		state.enable(0);
		state.endTemporary();
		final Field timer = CameraState.class.getDeclaredField("timer");
		timer.setAccessible(true);
		// The seconds read before and 20 ms after the sleep must be exactly equal, which holds
		// only if the timer stopped counting.
		final float seconds = ((HudTimer) timer.get(state)).getSeconds();
		Thread.sleep(20);
		assertEquals(seconds, ((HudTimer) timer.get(state)).getSeconds(), 0f);
	}
}
