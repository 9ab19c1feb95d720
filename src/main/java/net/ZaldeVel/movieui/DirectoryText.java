/*
 * Title bar text, read from the popup's resource bundle through the bar's parent content panel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class DirectoryText extends TextBuilder {

	DirectoryText(final DirectoryBarPanel inParent) {

		this.style("helixtext");
		this.text(inParent.parent.windowBuilder.popup.bundle.getString("movieDirectory"));
	}
}
