/*
 * A 6px vertical gap that the content panel places between the frame-rate row and the video type
 * row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerBeforeVideoTypeRow extends PanelBuilder {

	SpacerBeforeVideoTypeRow(final HqContentPanelBuilder inParent) {
		this.childLayoutCenter();
		this.height("6px");
	}
}
