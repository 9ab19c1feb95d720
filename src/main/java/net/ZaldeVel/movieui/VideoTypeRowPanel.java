/*
 * A 22px-high row pairing the video type label panel (60%) with its drop-down panel (40%); the
 * parent field links to the content panel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class VideoTypeRowPanel extends PanelBuilder {

	HqContentPanelBuilder parent;

	VideoTypeRowPanel(final HqContentPanelBuilder inParent) {
		super();
		this.parent = inParent;

		this.childLayoutHorizontal();
		this.height("22px");
		this.panel(new VideoTypeLabelPanel(this));
		this.panel(new VideoTypeDropDownPanel(this));
	}
}
