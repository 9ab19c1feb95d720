package net.ZaldeVel.replay;

/**
 * Told by CameraPlayback when its playback runs past the last keyframe and starts again at 0.
 */
public interface Timeline
{
	void rewind();
}
