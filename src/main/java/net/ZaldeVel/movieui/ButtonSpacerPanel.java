/*
 * Fixed 8px-wide gap between the two buttons in the button row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ButtonSpacerPanel extends PanelBuilder {

	ButtonSpacerPanel(final ButtonRowPanel inParent) {
		this.width("8px");
	}
}
