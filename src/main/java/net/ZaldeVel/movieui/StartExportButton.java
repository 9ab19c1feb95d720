/*
 * Builds the start button; width "*" makes it share the row's free width with the cancel button.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;

final class StartExportButton extends ButtonBuilder {

	StartExportButton(final ButtonRowPanel inParent, final String inId, final String inLabel) {
		super(inId, inLabel);

		this.width("*");
		this.height("22px");
		this.focusable(true);
	}
}
