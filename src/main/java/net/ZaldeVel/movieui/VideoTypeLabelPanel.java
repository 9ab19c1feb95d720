/*
 * Left 60% of the video type row with 10px side padding; it keeps its row as parent so the label
 * can reach the bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class VideoTypeLabelPanel extends PanelBuilder {

	VideoTypeRowPanel parent;

	VideoTypeLabelPanel(final VideoTypeRowPanel inParent) {
		super();
		this.parent = inParent;

		this.width("60%");
		this.childLayoutHorizontal();
		this.paddingLeft("10px");
		this.paddingRight("10px");
		this.text(new VideoTypeLabel(this));
	}
}
