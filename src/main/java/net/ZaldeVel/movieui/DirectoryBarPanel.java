/*
 * Styled title bar showing the localized directory heading; its parent field gives the child text
 * access to the bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class DirectoryBarPanel extends PanelBuilder {

	HqContentPanelBuilder parent;

	DirectoryBarPanel(final HqContentPanelBuilder inParent) {
		super();
		this.parent = inParent;

		this.style("helixbar");
		this.text(new DirectoryText(this));
	}

}
