/*
 * Right 40% of the video type row; holds the drop-down under the id that the popup and the button
 * listener look up.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class VideoTypeDropDownPanel extends PanelBuilder {

	VideoTypeDropDownPanel(final VideoTypeRowPanel inParent) {
		super();

		this.width("40%");
		this.childLayoutVertical();
		this.control(new VideoTypeDropDown(this, "dropDownVideoType"));
	}
}
