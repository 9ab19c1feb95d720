package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.window.builder.WindowBuilder;

/**
 * Window of the join session dialog, centred on the display; the dialog fills its content.
 */
final class ClientWindowBuilder extends WindowBuilder {

	ClientWindowBuilder(final JoinSessionPopup popup, final String windowId, final String title) {
		super(windowId, title);
		this.set("revert", "false");
		this.set("drop", "false");
		this.set("hideOnClose", "true");
		this.focusable(false);
		this.x(popup.app.getDisplay().getWidth() / 2 - (popup.popupWidth / 2) + "px");
		this.y(popup.app.getDisplay().getHeight() / 2 - (popup.popupHeight / 2) + "px");
		this.width(popup.popupWidth + "px");
		this.height(popup.popupHeight + "px");
	}
}
