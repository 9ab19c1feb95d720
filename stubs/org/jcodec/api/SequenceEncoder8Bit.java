package org.jcodec.api;

import java.io.File;
import java.io.IOException;

import org.jcodec.common.model.Picture;

/**
 * Stands in for jcodec's SequenceEncoder8Bit, an 8-bit encoder API that was never released; it hands
 * the work on to jcodec 0.2.5's SequenceEncoder (H.264 in MP4).
 */
public final class SequenceEncoder8Bit
{
	private final SequenceEncoder encoder;

	private SequenceEncoder8Bit(SequenceEncoder encoder)
	{
		this.encoder = encoder;
	}

	/**
	 * Opens an MP4 file at fps frames per second. The quality step (0 best) is not used: jcodec
	 * 0.2.5's SequenceEncoder chooses its own rate.
	 */
	public static SequenceEncoder8Bit createSequenceEncoder8Bit(File out, int fps, int qualityStep) throws IOException
	{
		return new SequenceEncoder8Bit(SequenceEncoder.createSequenceEncoder(out, fps));
	}

	/** Encodes one frame; an RGB picture is converted to the encoder's colour space. */
	public void encodeNativeFrame(Picture picture) throws IOException
	{
		encoder.encodeNativeFrame(picture);
	}

	/** Writes the MP4 header and closes the file. */
	public void finish() throws IOException
	{
		encoder.finish();
	}
}
