/*
 * Checks how KeyActionListener's named actions move the cameras: each test attaches a
 * ZoomController to a fresh camera under a camera number, sends press and release events and reads
 * back the CameraController yaw or position, or the field of view.
 */
package net.ZaldeVel.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.jme3.math.FastMath;
import com.jme3.renderer.Camera;

import net.ZaldeVel.camera.CameraController;

public class KeyActionListenerTest
{
	/**
	 * Recovers the vertical field of view in degrees from the frustum, because the half-angle is
	 * atan(top/near); for a 40 degree perspective top/near is tan 20 degrees, which gives 40 back.
	 */
	private static float fov(final Camera cam)
	{
		return 2f * FastMath.atan(cam.getFrustumTop() / cam.getFrustumNear()) * FastMath.RAD_TO_DEG;
	}

	@Test
	public void arrowsTurnCameraOneUntilReleased()
	{
		final Camera cam = new Camera(640, 480);
		cam.setFrustumPerspective(45f, 640f / 480f, 0.1f, 500f);
		ZoomController.attach(1, cam);
		final CameraController controller = CameraController.getInstance(1);
		controller.onEvent(null, 0);
		final KeyActionListener keys = new KeyActionListener(new MainApp(null));
		final float yaw = controller.getYaw();
		keys.onAction("left", true, 0f);
		// A hundred updates of 0.001 each make 0.1 of time, and the yaw is expected to grow by
		// 0.1, a turn rate of one per unit of time while the key is held.
		for(int i = 0; i < 100; i++)
		{
			controller.update(0.001f);
		}
		assertEquals(yaw + 0.1f, controller.getYaw(), 1e-4f);
		keys.onAction("left", false, 0f);
		controller.update(0.001f);
		// After the release one more update leaves the yaw where it was.
		assertEquals(yaw + 0.1f, controller.getYaw(), 1e-4f);
	}

	@Test
	public void zoomKeysHalveAndRestoreTheFieldOfView()
	{
		final Camera cam = new Camera(640, 480);
		cam.setFrustumPerspective(40f, 640f / 480f, 0.1f, 500f);
		ZoomController.attach(2, cam);
		final KeyActionListener keys = new KeyActionListener(new MainApp(null));
		keys.onAction("zoom2", true, 0f);
		assertEquals("bound keys act on release", 40f, fov(cam), 0.01f);
		// The release halves 40 degrees to 20, and a second release of the same key brings back
		// 40, so the key toggles.
		keys.onAction("zoom2", false, 0f);
		assertEquals(20f, fov(cam), 0.01f);
		keys.onAction("zoom2", false, 0f);
		assertEquals(40f, fov(cam), 0.01f);
	}

	@Test
	public void resetViewKeyBringsCameraOneBack()
	{
		final Camera cam = new Camera(640, 480);
		cam.setFrustumPerspective(45f, 640f / 480f, 0.1f, 500f);
		ZoomController.attach(1, cam);
		final CameraController controller = CameraController.getInstance(1);
		controller.getPosition().set(7f, 3f, -2f);
		new KeyActionListener(new MainApp(null)).onAction("resetView", false, 0f);
		// The reset puts x and z back to zero and the height to 1.7.
		assertTrue(controller.getPosition().getX() == 0f && controller.getPosition().getZ() == 0f);
		assertEquals(1.7f, controller.getPosition().getY(), 1e-4f);
	}
}
