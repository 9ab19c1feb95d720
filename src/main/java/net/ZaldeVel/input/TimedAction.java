/*
 * Countdown task that fires a begin or an end scene event for the screen's current selection once
 * its remaining time drops below zero.
 */
package net.ZaldeVel.input;

import net.ZaldeVel.camera.TimedTask;
import net.ZaldeVel.event.SceneEvent;

final class TimedAction extends TimedTask
{
	private MainApp owner;

	TimedAction(final MainApp app) {
		super();
		this.owner = app;
	}

	@Override
	public final boolean update(final long interval) {
		// interval is in nanoseconds: with remaining at 0.5 and 16,000,000 per call, the 32nd call
		// leaves -0.012 and fires.
		this.remaining -= interval * 1.0E-9f;
		if (this.remaining < 0.0f) {
			if (this.start) {
				this.owner.beginEvent(new SceneEvent(this.owner.eventSource, this.owner.context.getScreen().getSelection()));
			}
			else {
				this.owner.endEvent(new SceneEvent(this.owner.eventSource, this.owner.context.getScreen().getSelection()));
			}
			return true;
		}
		return false;
	}
}
