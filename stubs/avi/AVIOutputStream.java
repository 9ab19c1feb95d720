package avi;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Stands in for the older Randelshofer avi.AVIOutputStream the code was written against: a Motion
 * JPEG AVI writer handed on to MonteMedia 17.1's AVIOutputStream. The video track is added with
 * the first frame, whose size it takes.
 */
public class AVIOutputStream extends org.monte.media.avi.AVIOutputStream
{
	/** The video encodings; only Motion JPEG is written. */
	public enum VideoFormat
	{
		JPG
	}

	private final int depth;
	private float quality = 0.9f;
	private int frameRate = 30;
	private int timeScale = 1;
	private int track = -1;

	public AVIOutputStream(File file, VideoFormat format, int depth) throws IOException
	{
		super(file);
		this.depth = depth;
	}

	/** JPEG quality from 0 (smallest) to 1 (best). */
	public void setVideoCompressionQuality(float quality)
	{
		this.quality = quality;
	}

	/** Frames per timeScale seconds. */
	public void setFrameRate(int frameRate)
	{
		this.frameRate = frameRate;
	}

	public void setTimeScale(int timeScale)
	{
		this.timeScale = timeScale;
	}

	/** Bytes written to the file so far. */
	public long getStreamPosition() throws IOException
	{
		return out.getStreamPosition();
	}

	/** Writes the image as one JPEG key frame; the alpha channel is dropped. */
	public void writeFrame(BufferedImage image) throws IOException
	{
		if (track < 0)
		{
			track = addVideoTrack("MJPG", timeScale, frameRate, image.getWidth(), image.getHeight(), depth, 1);
		}
		final BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = rgb.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		final ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(bytes))
		{
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb, null, null), param);
		}
		finally
		{
			writer.dispose();
		}
		writeSample(track, bytes.toByteArray(), 0, bytes.size(), true);
	}
}
