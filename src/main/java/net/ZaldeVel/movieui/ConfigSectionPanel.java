/*
 * Stacks the configuration header bar and a 6px spacer vertically; the stored parent lets the
 * header text reach the popup's resource bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ConfigSectionPanel extends PanelBuilder {

	HqContentPanelBuilder parent;

	ConfigSectionPanel(final HqContentPanelBuilder inParent) {
		super();
		this.parent = inParent;
		this.childLayoutVertical();
		this.panel(new ConfigHeaderBarPanel(this));
		this.panel(new SpacerAfterConfigHeader(this));
	}
}
