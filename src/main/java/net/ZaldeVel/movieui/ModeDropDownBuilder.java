package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

/**
 * Drop down of the connection modes in the join session dialog.
 */
final class ModeDropDownBuilder extends DropDownBuilder {

	ModeDropDownBuilder(final JoinSessionPopup popup, final String id) {
		super(id);
		this.alignLeft();
		this.set("displayItems", "4");
		this.focusable(false);
		this.width("190px");
		this.height("22px");
	}
}
