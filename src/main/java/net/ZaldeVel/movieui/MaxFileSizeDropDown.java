/*
 * Right-aligned, non-focusable 22px drop-down for the maximum file size, showing three items when
 * opened; the popup fills it.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

final class MaxFileSizeDropDown extends DropDownBuilder {

	MaxFileSizeDropDown(final MaxFileSizeDropDownPanel panel, final String id) {
		super(id);

		this.alignRight();
		this.set("displayItems", "3");
		this.focusable(false);
		this.height("22px");
	}
}
