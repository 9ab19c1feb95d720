/*
 * Handles clicks on the about popup's buttons, but only while that popup is shown. The order
 * button opens one of two order pages in the browser, chosen by the popup's defaultLanguage flag.
 * The ok button closes the popup.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.ButtonClickedEvent;

import org.bushe.swing.event.EventTopicSubscriber;

import utils.BrowserLaunch;

import net.ZaldeVel.nifty.PopupManager;

final class AboutButtonListener implements EventTopicSubscriber {

	private AboutPopup aboutPopup;

	AboutButtonListener(final AboutPopup inAboutPopup) {
		super();
		this.aboutPopup = inAboutPopup;
	}

	public final void onEvent(final String inTopic, final Object inData) {
		final ButtonClickedEvent buttonEvent = (ButtonClickedEvent) inData;
		if (PopupManager.getInstance().isPopupShown(this.aboutPopup.getPopupId())) {
			if (buttonEvent.getButton().getId().equals("aboutButtonYeah")) {
				// This listener sets orderClicked and never clears it, so repeated clicks on the
				// order button open no further browser windows.
				if (!this.aboutPopup.orderClicked) {
					this.aboutPopup.orderClicked = true;
					if (this.aboutPopup.defaultLanguage)
						BrowserLaunch.openURL("http://www.vendor.example/order.shtml");
					else
						BrowserLaunch.openURL("http://www.vendor.example/order_e.shtml");
				}
			}
			if (buttonEvent.getButton().getId().equals("aboutButtonOk"))
				this.aboutPopup.closePopup();
		}
	}
}
