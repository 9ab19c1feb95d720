/*
 * When the export window's close event arrives, closes the popup, but only if it is still shown.
 */
package net.ZaldeVel.movieui;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.nifty.PopupManager;

final class HqWindowClosedListener implements EventTopicSubscriber {

	private HqVideoPopup popup;

	HqWindowClosedListener(final HqVideoPopup inPopup) {
		super();
		this.popup = inPopup;
	}

	@SuppressWarnings("unused")
	public final void onEvent(String inTopic, Object inData) {
		if (PopupManager.getInstance().isPopupShown(this.popup.getPopupId())) {
			this.popup.closePopup();
		}
	}

}
