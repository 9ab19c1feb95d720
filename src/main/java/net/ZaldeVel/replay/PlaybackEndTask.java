/*
 * Performs the delayed end of an export. Each update lowers remaining by its time argument × 1e-9
 * and reports completion once remaining drops below zero. At that point it ends playback through
 * HelpTextRepository, switches off the export listener and, unless silent, shows the localized
 * export-finished message followed by the output prefix.
 */
package net.ZaldeVel.replay;

import net.ZaldeVel.camera.TimedEvent;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.MessageLog;

final class PlaybackEndTask extends TimedEvent {

	private CameraPlayback playback;
	private boolean silent;
	
	PlaybackEndTask(final CameraPlayback playback, final boolean silent) {
		super(2.0f, true);
		this.playback = playback;
		this.silent = silent;
	}
	
	@Override
	public boolean update(final long time) {
		this.remaining -= (time * .000000001f);
		boolean complete =  (this.remaining < 0);
		
		if (complete) {
			HelpTextRepository.getInstance().finishPlayback();
			if (this.playback.exportListener != null) {
				this.playback.exportListener.setActive(false);
				if (!this.silent) {
					MessageLog.getInstance().show(LocaleManager.getInstance().getBundle().getString("exportFinished") + "\n" + this.playback.outputPrefix);
				}
			}
		}
		return complete;
	}
}
