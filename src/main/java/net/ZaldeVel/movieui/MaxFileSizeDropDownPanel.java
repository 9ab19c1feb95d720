/*
 * Right 40% of the file-size row; holds the drop-down under the id that the popup and the button
 * listener look up.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class MaxFileSizeDropDownPanel extends PanelBuilder {

	MaxFileSizeDropDownPanel(final MaxFileSizeRowPanel inParent) {
		super();

		this.width("40%");
		this.childLayoutVertical();
		this.control(new MaxFileSizeDropDown(this, "dropDownMaxFileSize"));
	}
}
