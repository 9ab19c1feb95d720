/*
 * Styled header bar for the configuration section; it keeps its parent so its text can reach the
 * bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ConfigHeaderBarPanel extends PanelBuilder {

	ConfigSectionPanel parent;
	
	ConfigHeaderBarPanel(final ConfigSectionPanel inParent) {
		super();
		this.parent = inParent;

		this.style("helixbar");
		this.text(new ConfigHeaderText(this));
	}
}
