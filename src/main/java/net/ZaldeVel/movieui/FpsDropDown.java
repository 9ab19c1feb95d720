/*
 * Right-aligned, non-focusable 22px frame-rate drop-down that shows up to six items when opened;
 * the popup adds its items later.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

final class FpsDropDown extends DropDownBuilder {

	FpsDropDown(final FpsDropDownPanel panel, final String id) {
		super(id);

		this.alignRight();
		this.set("displayItems", "6");
		this.focusable(false);
		this.height("22px");
	}
}
