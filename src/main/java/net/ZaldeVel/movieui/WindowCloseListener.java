package net.ZaldeVel.movieui;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.nifty.PopupManager;

/**
 * Closing the join session window cancels the dialog, unless it is no longer shown.
 */
final class WindowCloseListener implements EventTopicSubscriber {

	private JoinSessionPopup popup;

	WindowCloseListener(final JoinSessionPopup inPopup) {
		super();
		this.popup = inPopup;
	}

	public final void onEvent(String inTopic, Object inData) {
		if (PopupManager.getInstance().isPopupShown(this.popup.getPopupId()))
			this.popup.cancel();
	}
}
