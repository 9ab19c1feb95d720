package net.ZaldeVel.hud;

import net.ZaldeVel.replay.HelpTextRepository;
import net.ZaldeVel.replay.MovieRecorder;

/**
 * Active while a movie export plays: the recorder then takes no screenshots, and the playback
 * overlay is hidden so it does not show in the frames.
 */
public final class ExportListener
{
	private final MovieRecorder recorder;

	public ExportListener(final MovieRecorder recorder)
	{
		this.recorder = recorder;
	}

	public void setActive(final boolean active)
	{
		this.recorder.setExporting(active);
		HelpTextRepository.getInstance().setVisible(!active);
	}
}
