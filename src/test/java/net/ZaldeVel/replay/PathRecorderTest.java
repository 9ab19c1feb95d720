package net.ZaldeVel.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.ZaldeVel.camera.TimeScaleController;
import net.ZaldeVel.model.BaseModel;
import net.ZaldeVel.target.Target3D;

import org.junit.After;
import org.junit.Test;

/**
 * Records a camera path the way HelpTextRepository starts it and reads it back with Keyframe.
 */
public class PathRecorderTest
{
	@After
	public void restoreTimeScale()
	{
		TimeScaleController.getInstance().setScale(100);
	}

	/** Records a camera path through HelpTextRepository's camera view; returns the file. */
	static File record(final Vector3f from, final Vector3f to, final long toMicros) throws Exception
	{
		final File file = File.createTempFile("camera_path", ".txt");
		file.deleteOnExit();
		final Camera camera = new Camera(640, 480);
		camera.setFrustumPerspective(45f, 640f / 480f, 1f, 1000f);
		camera.setLocation(from);
		camera.lookAtDirection(new Vector3f(1, 0, 0), Vector3f.UNIT_Y);
		final HelpTextRepository.CameraView view = new HelpTextRepository.CameraView(camera);
		final BaseModel model = new BaseModel();
		final PathRecorder recorder = new PathRecorder(0);
		recorder.model = model;
		recorder.viewport = view;
		recorder.displayable = view;
		recorder.stabilizer = view;
		recorder.target = new Target3D(camera, view.modelLocation(model));
		recorder.startRecording(1000, file.getPath());
		camera.setLocation(to);
		// update takes nanoseconds: (1000 + toMicros) us is toMicros after the start.
		recorder.update((1000 + toMicros) * 1000);
		recorder.stopRecording();
		return file;
	}

	@Test
	public void recordedPathReadsBackWithScaledTimes() throws Exception
	{
		// With a time scale of 50 the stored times are halved.
		TimeScaleController.getInstance().setScale(50);
		final File file = record(new Vector3f(0, 2, 0), new Vector3f(10, 2, 0), 4000);
		final Keyframe first = new Keyframe();
		final Keyframe second = new Keyframe();
		try (InputStream in = new BufferedInputStream(new FileInputStream(file)))
		{
			assertTrue(first.read(in));
			assertTrue(second.read(in));
			assertFalse(new Keyframe().read(in));
		}
		assertEquals(0f, first.duration, 0f);
		assertEquals(2000f, second.duration, 0f);
		assertEquals(0f, first.targetVector.getX(), 1e-5f);
		assertEquals(10f, second.targetVector.getX(), 1e-5f);
		// Azimuth of a view along +X is pi/2; the up vector and frustum come along.
		assertEquals((float) Math.PI / 2, second.timeValue, 1e-5f);
		assertEquals(1f, second.upVector.getY(), 1e-5f);
		assertEquals(45f, second.fov, 1e-3f);
		assertEquals(1000f, second.far, 1e-3f);
		assertEquals(1, second.segmentType);
	}
}
