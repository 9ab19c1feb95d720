/*
 * Records a straight path from (0,2,0) to (10,2,0) with length 4000 through
 * PathRecorderTest.record and plays it with CameraPlayback. Seeks go through the
 * HelpTextRepository singleton's seekPercent and resetRequested fields, which the first update
 * reads. The rewind callback sets a flag that the tests check.
 */
package net.ZaldeVel.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import java.io.File;

import net.ZaldeVel.rotor.Rotor;

import org.junit.After;
import org.junit.Test;

/**
 * Plays a recorded path with seeks, as the progress slider does, and puts it on a camera.
 */
public class CameraPlaybackTest
{
	private boolean rewound;

	@After
	public void clearSeek()
	{
		// resetRequested is shared singleton state; clearing it keeps a pending seek from reaching
		// the next test.
		HelpTextRepository.getInstance().resetRequested = false;
	}

	private CameraPlayback play(final float seekPercent) throws Exception
	{
		final File file = PathRecorderTest.record(new Vector3f(0, 2, 0), new Vector3f(10, 2, 0), 4000);
		final CameraPlayback playback = new CameraPlayback(() -> this.rewound = true, file.getPath(), new Rotor(null, false, false), "");
		playback.start(0, false);
		HelpTextRepository.getInstance().seekPercent = seekPercent;
		HelpTextRepository.getInstance().resetRequested = true;
		playback.update(0);
		return playback;
	}

	@Test
	public void seekHalfwayPutsCameraMidway() throws Exception
	{
		final CameraPlayback playback = play(50);
		final Camera camera = new Camera(640, 480);
		HelpTextRepository.apply(playback, camera);
		// Halfway along the path from x 0 to x 10 the camera is at x 5, at height 2, and faces +x
		// along the path.
		assertEquals(5f, camera.getLocation().x, 1e-4f);
		assertEquals(2f, camera.getLocation().y, 1e-4f);
		assertEquals(1f, camera.getDirection().x, 1e-4f);
		assertFalse(this.rewound);
		// played from the start, with one clock given to start and update
		playback.start(5000000000L, false);
		playback.update(5000000000L);
		assertEquals(0f, playback.getCurrentTimeValue(), 0f);
	}

	@Test
	public void playingPastTheEndRewindsToTheStart() throws Exception
	{
		final CameraPlayback playback = play(100);
		// Seeking to 100% reaches the end, which calls the rewind callback and puts the time and
		// the target back at the start, x 0.
		assertTrue(this.rewound);
		assertEquals(0f, playback.getCurrentTimeValue(), 0f);
		assertEquals(0f, playback.getTargetVector().getX(), 1e-5f);
	}
}
