/*
 * Header text for the configuration section, localized by walking the parent chain up to the
 * popup's bundle.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class ConfigHeaderText extends TextBuilder {

	ConfigHeaderText(final ConfigHeaderBarPanel inParent) {
		this.style("helixtext");
		this.text(inParent.parent.parent.windowBuilder.popup.bundle.getString("movieConfiguration"));
	}
}
