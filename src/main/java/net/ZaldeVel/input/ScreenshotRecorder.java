/*
 * Captures the rendered frame as a PNG file, an AVI frame or an MP4 frame. It is an app state
 * whose initialize hooks it onto the last post view. It is also a scene processor, whose postFrame
 * does the capture after that view renders. A start call picks one target, clears the other two
 * and raises capturePending. The next postFrame clears the flag, reads the frame buffer, flips it
 * and writes it, so each start call yields one frame.
 */
package net.ZaldeVel.input;

import avi.AVIOutputStream;

import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.post.SceneProcessor;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.Renderer;
import com.jme3.renderer.ViewPort;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.texture.FrameBuffer;
import com.jme3.texture.Image.Format;
import com.jme3.util.BufferUtils;
import com.jme3.util.Screenshots;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.List;

import javax.imageio.ImageIO;

import net.ZaldeVel.replay.HelpTextRepository;
import net.ZaldeVel.nifty.MessageDialog;
import net.ZaldeVel.resources.ResourcePaths;

import org.jcodec.api.SequenceEncoder8Bit;
import org.jcodec.scale.AWTUtil;

public final class ScreenshotRecorder extends AbstractAppState implements SceneProcessor
{
	/**
	 * Set by a start call and cleared by the next postFrame, so several start calls before one
	 * frame still give a single capture.
	 */
	private boolean capturePending;
	/**
	 * When true, the capture writes nothing and only hides the help text.
	 */
	private boolean skipSave;
	private ByteBuffer buffer;
	private Renderer renderer;
	private BufferedImage image;
	private String fileName;
	private AVIOutputStream aviStream;
	private SequenceEncoder8Bit mp4Encoder;
	/**
	 * Starts at 1 and rises once per captured frame of any kind; the PNG name uses its value at
	 * request time.
	 */
	private int frameNumber;
	private DecimalFormat frameFormat;

	public ScreenshotRecorder() {
		super();
		this.capturePending = false;
		this.skipSave = false;
		this.frameNumber = 1;
	}

	@Override
	public void initialize(final AppStateManager stateManager, final Application app) {
		super.initialize(stateManager, app);
		final List<ViewPort> viewPorts = app.getRenderManager().getPostViews();
		final ViewPort viewPort = viewPorts.get(viewPorts.size() - 1);
		viewPort.addProcessor(this);
		// startPngCapture needs frameFormat, so initialize must run before it.
		this.frameFormat = new DecimalFormat("000000");
	}

	public void requestScreenshot() {
		this.startPngCapture(ResourcePaths.getScreenshotsPath(), false);
	}

	public void startPngCapture(String path, final boolean skipSave) {
		// With frameNumber 1 and path "shots/" this gives shots/screenshot_000001.png; no
		// separator is added after the path.
		this.fileName = String.valueOf(path) + "screenshot_" + this.frameFormat.format(this.frameNumber) + ".png";
		this.aviStream = null;
		this.mp4Encoder = null;
		this.capturePending = true;
		this.skipSave = skipSave;
	}

	public void startAviCapture(final AVIOutputStream aviStream, final boolean skipSave) {
		this.aviStream = aviStream;
		this.mp4Encoder = null;
		this.fileName = null;
		this.skipSave = skipSave;
		this.capturePending = true;
	}

	public void startMp4Capture(final SequenceEncoder8Bit encoder8Bit, final boolean skipSave) {
		this.mp4Encoder = encoder8Bit;
		this.fileName = null;
		this.aviStream = null;
		this.skipSave = skipSave;
		this.capturePending = true;
	}

	@Override
	public void initialize(final RenderManager renderManager, final ViewPort viewPort) {
		this.renderer = renderManager.getRenderer();
		this.reshape(viewPort, viewPort.getCamera().getWidth(), viewPort.getCamera().getHeight());
	}

	@Override
	public boolean isInitialized() {
		// Ready only once the processor's own initialize has supplied a renderer too.
		return super.isInitialized() && this.renderer != null;
	}

	@Override
	public void reshape(final ViewPort vp, final int w, int h) {
		HelpTextRepository.getInstance().updateLayout();
		// Eight bytes per pixel, twice the four that BGRA8 needs, over the full height: 1920x1080
		// gives 16,588,800 bytes.
		this.buffer = BufferUtils.createByteBuffer(w * h << 3);
		// The image height alone is rounded down to even, e.g. 1081 becomes 1080.
		if (h % 2 == 1) {
			--h;
		}
		this.image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public void preFrame(final float tpf) {
	}

	@Override
	public void postQueue(final RenderQueue rq) {
	}

	@Override
	public void setProfiler(final com.jme3.profile.AppProfiler profiler) {
	}

	@Override
	public void postFrame(final FrameBuffer out) {
		if (this.capturePending) {
			this.capturePending = false;
			++this.frameNumber;
			this.renderer.readFrameBufferWithFormat(out, this.buffer, Format.BGRA8);
			Screenshots.convertScreenShot2(this.buffer.asIntBuffer(), this.image);
			// Flip image
			final AffineTransform flipTransform = new AffineTransform();
			// On a point the translate acts first and the scale second, giving (x, h - y): with h
			// 1080, row 0 lands at 1080 and row 1080 at 0.
			flipTransform.concatenate(AffineTransform.getScaleInstance(1.0, -1.0));
			flipTransform.concatenate(AffineTransform.getTranslateInstance(0.0, -this.image.getHeight()));
			if (this.fileName != null) {
				if (this.skipSave) {
					HelpTextRepository.getInstance().setVisible(false);
				}
				else {
					try {
						ImageIO.write(drawTransformed(this.image, flipTransform), "png", new File(this.fileName));
					} catch (IOException e) {
						// A failed write is shown in a dialog and is not retried.
						MessageDialog.getInstance().show("Problems creating " + this.fileName);
					}
				}
			}

			if (this.aviStream != null) {
				if (this.skipSave) {
					HelpTextRepository.getInstance().setVisible(false);
				}
				else {
					try {
						// Fill the background before drawing the frame
						final BufferedImage rgbImage = new BufferedImage(this.image.getWidth(), this.image.getHeight(), BufferedImage.TYPE_INT_ARGB);
						final Graphics2D graphics = rgbImage.createGraphics();
						graphics.fillRect(0, 0, rgbImage.getWidth(), rgbImage.getHeight());
						graphics.drawImage(drawTransformed(this.image, flipTransform), 0, 0, null);
						graphics.dispose();
						this.aviStream.writeFrame(rgbImage);
					} catch (IOException e) {
						MessageDialog.getInstance().show("Problems to add Frame to AVI stream");
					}
				}
			}
			if (this.mp4Encoder != null) {
				if (this.skipSave) {
					HelpTextRepository.getInstance().setVisible(false);
				}
				else {
					try {
						this.mp4Encoder.encodeNativeFrame(AWTUtil.fromBufferedImageRGB8Bit(drawTransformed(this.image, flipTransform)));
					} catch (IOException e) {
						MessageDialog.getInstance().show("Problems to add Frame to MP4 encoder stream");
					}
				}
			}
		}
	}

	/**
	 * Returns a new ARGB image of the same size, with the source drawn through the transform; the
	 * source is left unchanged.
	 */
	private static BufferedImage drawTransformed(final BufferedImage image, final AffineTransform at) {
		final BufferedImage newImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = newImage.createGraphics();
		g.transform(at);
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return newImage;
	}
}
