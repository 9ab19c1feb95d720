/*
 * A 6px vertical gap that the content panel places below the help text panel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerAfterAboutHeader extends PanelBuilder {

	SpacerAfterAboutHeader(final HqContentPanelBuilder inParent) {
		this.childLayoutCenter();
		this.height("6px");
	}
}
