package org.jcodec.scale;

import java.awt.image.BufferedImage;

import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

/**
 * Stands in for AWTUtil of jcodec-javase (not used here): turns a BufferedImage into a jcodec
 * 0.2.5 RGB picture, whose 8-bit samples are stored minus 128.
 */
public final class AWTUtil
{
	private AWTUtil()
	{
	}

	public static Picture fromBufferedImageRGB8Bit(BufferedImage image)
	{
		final int w = image.getWidth();
		final int h = image.getHeight();
		final Picture picture = Picture.create(w, h, ColorSpace.RGB);
		final byte[] dst = picture.getPlaneData(0);
		final int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
		int off = 0;
		for (int i = 0; i < rgb.length; i++)
		{
			dst[off++] = (byte) (((rgb[i] >> 16) & 0xff) - 128);
			dst[off++] = (byte) (((rgb[i] >> 8) & 0xff) - 128);
			dst[off++] = (byte) ((rgb[i] & 0xff) - 128);
		}
		return picture;
	}
}
