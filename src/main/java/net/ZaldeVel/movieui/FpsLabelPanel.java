/*
 * Left 60% of the frame-rate row with 10px side padding; the parent field is the first link the
 * label follows to reach the bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class FpsLabelPanel extends PanelBuilder {

	FpsRowPanel parent;

	FpsLabelPanel(final FpsRowPanel inParent) {
		super();
		this.parent = inParent;

		this.width("60%");
		this.childLayoutHorizontal();
		this.paddingLeft("10px");
		this.paddingRight("10px");
		this.text(new FpsLabel(this));
	}
}
