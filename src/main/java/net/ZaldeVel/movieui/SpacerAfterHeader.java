/*
 * A 6px vertical gap that the content panel places below the directory bar.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerAfterHeader extends PanelBuilder {

	SpacerAfterHeader(final HqContentPanelBuilder inParent) {
		this.childLayoutCenter();
		this.height("6px");
	}
}
