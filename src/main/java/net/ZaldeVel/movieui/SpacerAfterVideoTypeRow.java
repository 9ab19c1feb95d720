/*
 * A 6px vertical gap that the content panel places between the video type row and the file-size
 * row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerAfterVideoTypeRow extends PanelBuilder {

	SpacerAfterVideoTypeRow(final HqContentPanelBuilder inParent) {
		this.childLayoutCenter();
		this.height("6px");
	}
}
