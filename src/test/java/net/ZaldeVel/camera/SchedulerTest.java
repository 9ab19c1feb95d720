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
		TaskScheduler.getInstance().update(10000000L);
		assertEquals(before, camera.getDirection());
		TaskScheduler.getInstance().update(10000000L);
		assertFalse(before.equals(camera.getDirection()));

		Vector3f spun = camera.getDirection().clone();
		TaskScheduler.getInstance().update(50000000L);
		assertEquals(spun, camera.getDirection());
	}

	/** A timed state updates once a period with its running time; a target that is done is dropped. */
	@Test
	public void timedStateFiresOncePerPeriodUntilDone()
	{
		long[] fired = new long[2];
		TimedState state = new TimedState(30)
		{
			@Override
			public boolean update(long time)
			{
				fired[0]++;
				fired[1] = time;
				return fired[0] == 2;
			}
		};
		TickScheduler ticks = TickScheduler.getInstance();
		ticks.add(state);
		ticks.add(state);
		ticks.update(20);
		assertEquals(0, fired[0]);
		ticks.update(20);
		assertEquals(1, fired[0]);
		assertEquals(40, fired[1]);
		ticks.update(20);
		ticks.update(20);
		assertEquals(2, fired[0]);
		ticks.update(100);
		assertEquals(2, fired[0]);
	}
}
