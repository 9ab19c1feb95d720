/*
 * Configures the export window with revert and drop disabled, hidden when closed and not
 * focusable. It is sized from the popup's fields and centered on the display, with the content
 * panel as its only child.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.window.builder.WindowBuilder;

final class HqVideoWindowBuilder extends WindowBuilder {

	HqVideoPopup popup;

	HqVideoWindowBuilder(final HqVideoPopup inPopup, final String inWindowId, final String inTitle) {
		super(inWindowId, inTitle);
		this.popup = inPopup;

		this.set("revert", "false");
		this.set("drop", "false");
		this.set("hideOnClose", "true");
		this.focusable(false);
		// center the window on the display
		this.x(popup.app.getDisplay().getWidth() / 2 - (popup.popupWidth / 2) + "px");
		this.y(popup.app.getDisplay().getHeight() / 2 - (popup.popupHeight / 2) + "px");
		this.width(popup.popupWidth + "px");
		this.height(popup.popupHeight + "px");

		this.panel(new HqContentPanelBuilder(this));
	}

}
