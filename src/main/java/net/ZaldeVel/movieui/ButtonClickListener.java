/*
 * Routes a button click to the join session popup. The click is ignored unless that popup is
 * shown; otherwise the button id picks cancel or confirm, and any other id does nothing.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.ButtonClickedEvent;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.nifty.PopupManager;

/**
 * Handles the Connect and Cancel buttons of the join session dialog.
 */
final class ButtonClickListener implements EventTopicSubscriber {

	private JoinSessionPopup popup;

	ButtonClickListener(final JoinSessionPopup inPopup) {
		super();
		this.popup = inPopup;
	}

	public final void onEvent(String inTopic, Object inData) {
		// Clicks that arrive after the popup closed are dropped.
		if (!PopupManager.getInstance().isPopupShown(this.popup.getPopupId()))
			return;
		String id = ((ButtonClickedEvent) inData).getButton().getId();
		if (id.equals("clientButtonCancel"))
			this.popup.cancel();
		else if (id.equals("clientButtonOk"))
			this.popup.confirm();
	}
}
