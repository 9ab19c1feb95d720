/*
 * Left 60% of the file-size row with 10px side padding; it keeps its row as parent so the label
 * can walk up to the bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class MaxFileSizeLabelPanel extends PanelBuilder {

	MaxFileSizeRowPanel parent;

	MaxFileSizeLabelPanel(final MaxFileSizeRowPanel inParent) {
		super();
		this.parent = inParent;

		this.width("60%");
		this.childLayoutHorizontal();
		this.paddingLeft("10px");
		this.paddingRight("10px");
		this.text(new MaxFileSizeLabel(this));
	}
}
