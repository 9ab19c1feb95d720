/*
 * A 16px vertical gap separating the quality row from the button row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerBeforeButtons extends PanelBuilder {

	SpacerBeforeButtons(final HqContentPanelBuilder inParent) {
		this.childLayoutCenter();
		this.height("16px");
	}
}
