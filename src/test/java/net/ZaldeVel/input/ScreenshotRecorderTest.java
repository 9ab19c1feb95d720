/*
 * Feeds the screenshot path with a Renderer made by java.lang.reflect.Proxy, which fills the
 * buffer handed to readFrameBufferWithFormat with one BGRA colour, and with an Application proxy
 * that answers only getRenderManager. MovieRecorder owns the ScreenshotRecorder. The tests queue a
 * screenshot or a movie frame on the recorder, and then call postFrame, which reads the
 * framebuffer and writes the file. Setup calls both initialize methods in turn, first with the
 * application and then with the render manager and a 64x48 post view, whose size the images and
 * movies are expected to have.
 */
package net.ZaldeVel.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import avi.AVIOutputStream;

import com.jme3.app.Application;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.Renderer;
import com.jme3.renderer.ViewPort;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.ZaldeVel.hud.ExportListener;
import net.ZaldeVel.replay.MovieRecorder;
import net.ZaldeVel.resources.ResourcePaths;

import org.jcodec.api.SequenceEncoder8Bit;
import org.junit.Before;
import org.junit.Test;

/**
 * Captures frames of a 64x48 window, whose framebuffer is a fake renderer filled with one colour,
 * to a screenshot PNG and to AVI and MP4 movies, through MovieRecorder as the export drives it.
 */
public class ScreenshotRecorderTest
{
	private MovieRecorder recorder;
	private ScreenshotRecorder screenshots;
	/**
	 * A new temporary folder for each test; it receives the screenshots folder and the movie
	 * files.
	 */
	private File dir;

	@Before
	public void attach() throws Exception
	{
		this.dir = Files.createTempDirectory("shots").toFile();
		// Every pixel of the framebuffer is BGRA (0x20, 0x40, 0xC0, 0xFF).
		final Renderer renderer = (Renderer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Renderer.class }, (p, m, args) -> {
			// Every other renderer call does nothing and returns null; only this one writes
			// pixels, into the buffer passed as args[1].
			if (m.getName().equals("readFrameBufferWithFormat"))
			{
				final ByteBuffer buffer = (ByteBuffer) args[1];
				// Absolute puts leave the buffer position at zero, and the bound i + 3 < capacity
				// stops before a partial pixel at the end.
				for (int i = 0; i + 3 < buffer.capacity(); i += 4)
				{
					buffer.put(i, (byte) 0x20).put(i + 1, (byte) 0x40).put(i + 2, (byte) 0xC0).put(i + 3, (byte) 0xFF);
				}
			}
			return null;
		});
		final RenderManager renderManager = new RenderManager(renderer);
		final ViewPort post = renderManager.createPostView("post", new Camera(64, 48));
		// Any method other than getRenderManager returns null.
		final Application app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Application.class },
				(p, m, args) -> m.getName().equals("getRenderManager") ? renderManager : null);
		this.recorder = new MovieRecorder();
		this.screenshots = this.recorder.getScreenshotRecorder();
		this.screenshots.initialize(null, app);
		this.screenshots.initialize(renderManager, post);
	}

	@Test
	public void screenshotKeyWritesNumberedPngOfTheWindow() throws Exception
	{
		// The user files path is global, so the old value is put back in finally even when the
		// capture throws.
		final String userFiles = ResourcePaths.getUserFilesPath();
		ResourcePaths.setUserFilesPath(this.dir.getPath());
		try
		{
			this.recorder.requestScreenshot();
			this.screenshots.postFrame(null);
		}
		finally
		{
			ResourcePaths.setUserFilesPath(userFiles);
		}
		// The first screenshot in an empty folder is numbered 000001 under screenshots.
		final BufferedImage image = ImageIO.read(new File(this.dir, "screenshots/screenshot_000001.png"));
		assertEquals(64, image.getWidth());
		// The bytes 0x20, 0x40, 0xC0 in BGRA order read back as RGB 0xC04020 (red 0xC0, green
		// 0x40, blue 0x20); the mask drops alpha.
		assertEquals(0xC04020, image.getRGB(10, 10) & 0xFFFFFF);
	}

	@Test
	public void exportFramesGoToAviAndMp4ButNotTheSkippedEndFrame() throws Exception
	{
		final File avi = new File(this.dir, "movie_001.avi");
		final AVIOutputStream stream = new AVIOutputStream(avi, AVIOutputStream.VideoFormat.JPG, 24);
		final File mp4 = new File(this.dir, "movie_001.mp4");
		final SequenceEncoder8Bit encoder = SequenceEncoder8Bit.createSequenceEncoder8Bit(mp4, 30, 10);
		// Each pass records one frame to the AVI and one to the MP4, each followed by postFrame,
		// so both get three frames and only the third is flagged.
		for (int i = 0; i < 3; i++)
		{
			// The third frame is the one where playback wrapped: it is read but not written.
			this.recorder.record(stream, i == 2);
			this.screenshots.postFrame(null);
			this.recorder.record(encoder, i == 2);
			this.screenshots.postFrame(null);
		}
		stream.close();
		encoder.finish();
		final org.monte.media.avi.AVIReader reader = new org.monte.media.avi.AVIReader(avi);
		// Two chunks in stream 0: frames 0 and 1, without the flagged third frame.
		assertEquals(2, reader.getChunkCount(0));
		assertEquals(new java.awt.Dimension(64, 48), reader.getVideoDimension());
		reader.close();
		// ISO-8859-1 maps each byte to one char, so finding "ftyp", the MP4 file-type box, shows
		// that the encoder wrote a container.
		assertTrue(new String(Files.readAllBytes(mp4.toPath()), "ISO-8859-1").contains("ftyp"));
	}

	@Test
	public void screenshotKeyDuringExportKeepsThePendingMovieFrame() throws Exception
	{
		final File avi = new File(this.dir, "movie_001.avi");
		final AVIOutputStream stream = new AVIOutputStream(avi, AVIOutputStream.VideoFormat.JPG, 24);
		final ExportListener export = new ExportListener(this.recorder);
		export.setActive(true);
		this.recorder.record(stream, false);
		// The screenshot is requested after the movie frame is queued, and the single postFrame
		// still writes that frame, giving one chunk in the AVI.
		this.recorder.requestScreenshot();
		this.screenshots.postFrame(null);
		export.setActive(false);
		stream.close();
		final org.monte.media.avi.AVIReader reader = new org.monte.media.avi.AVIReader(avi);
		assertEquals(1, reader.getChunkCount(0));
		reader.close();
	}
}
