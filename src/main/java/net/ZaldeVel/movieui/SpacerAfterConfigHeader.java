/*
 * A 6px vertical gap below the configuration header bar, inside the configuration section.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerAfterConfigHeader extends PanelBuilder {

	SpacerAfterConfigHeader(final ConfigSectionPanel inParent) {
		this.childLayoutCenter();
		this.height("6px");
	}
}
