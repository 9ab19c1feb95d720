/*
 * A 22px-high horizontal row pairing the file-size label panel (60%) with its drop-down panel
 * (40%); the parent field links to the content panel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class MaxFileSizeRowPanel extends PanelBuilder {

	HqContentPanelBuilder parent;

	MaxFileSizeRowPanel(final HqContentPanelBuilder inParent) {
		super();
		this.parent = inParent;

		this.childLayoutHorizontal();
		this.height("22px");
		this.panel(new MaxFileSizeLabelPanel(this));
		this.panel(new MaxFileSizeDropDownPanel(this));
	}
}
