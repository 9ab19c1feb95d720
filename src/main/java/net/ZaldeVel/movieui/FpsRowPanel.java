/*
 * A 22px-high row split into the label (60%) and the drop-down (40%); it stores its parent so the
 * label can reach the bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class FpsRowPanel extends PanelBuilder {

	HqContentPanelBuilder parent;

	FpsRowPanel(final HqContentPanelBuilder inParent) {
		super();
		this.parent = inParent;

		this.childLayoutHorizontal();
		this.height("22px");
		this.panel(new FpsLabelPanel(this));
		this.panel(new FpsDropDownPanel(this));
	}
}
