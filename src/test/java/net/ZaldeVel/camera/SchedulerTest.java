/*
 * Checks that scheduleSpin leaves the camera untouched until the TaskScheduler has been advanced
 * past the reset task's delay. It also checks that the spin then happens once and later updates
 * leave the direction as it is.
 */
package net.ZaldeVel.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import org.junit.Test;

public class SchedulerTest
{
	/** scheduleSpin turns the camera only once the reset task's 16 ms have passed. */
	@Test
	public void spinRunsAfterTaskDelay()
	{
		Camera camera = new Camera(640, 480);
		CameraController controller = CameraController.getInstance(1);
		controller.setCamera(camera);
		Vector3f before = camera.getDirection().clone();

		controller.scheduleSpin(1f, 0f);
		// 10000000 ns is 10 ms, short of the 16 ms. The second update brings the total to 20 ms,
		// so the spin runs; a further 50 ms must change nothing.
		TaskScheduler.getInstance().update(10000000L);
		assertEquals(before, camera.getDirection());
		TaskScheduler.getInstance().update(10000000L);
		assertFalse(before.equals(camera.getDirection()));

		Vector3f spun = camera.getDirection().clone();
		TaskScheduler.getInstance().update(50000000L);
		assertEquals(spun, camera.getDirection());
	}
}
