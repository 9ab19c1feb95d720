/*
 * Right-aligned, non-focusable 22px drop-down listing video types, with three visible when open;
 * the popup adds its items.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

final class VideoTypeDropDown extends DropDownBuilder {

	VideoTypeDropDown(final VideoTypeDropDownPanel panel, final String id) {
		super(id);

		this.alignRight();
		this.set("displayItems", "3");
		this.focusable(false);
		this.height("22px");
	}
}
