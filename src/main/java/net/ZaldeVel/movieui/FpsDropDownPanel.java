/*
 * Right 40% of the frame-rate row; holds the drop-down under the id that the popup and the button
 * listener look up.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class FpsDropDownPanel extends PanelBuilder {

	FpsDropDownPanel(final FpsRowPanel inParent) {
		super();

		this.width("40%");
		this.childLayoutVertical();
		this.control(new FpsDropDown(this, "dropDownFPS"));
	}
}
