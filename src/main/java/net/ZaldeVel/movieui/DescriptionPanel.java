/*
 * A 90px-high horizontal panel with 10px side padding that holds the help text near the top of the
 * export window.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class DescriptionPanel extends PanelBuilder {

	DescriptionPanel(final HqContentPanelBuilder inParent) {
		this.childLayoutHorizontal();
		this.focusable(false);
		this.height("90px");
		this.paddingLeft("10px");
		this.paddingRight("10px");
		this.text(new DescriptionText(this));
	}

}
