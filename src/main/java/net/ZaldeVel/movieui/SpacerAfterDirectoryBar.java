/*
 * A 6px vertical gap that the content panel places after the file-size row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerAfterDirectoryBar extends PanelBuilder {

	SpacerAfterDirectoryBar(final HqContentPanelBuilder inParent) {
		this.childLayoutCenter();
		this.height("6px");
	}
}
