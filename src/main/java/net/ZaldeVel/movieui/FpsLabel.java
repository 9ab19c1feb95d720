/*
 * Localized frame-rate label, black in the default font. It reaches the bundle through the label
 * panel, row panel, content panel, window builder and popup.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;

import net.ZaldeVel.nifty.FontRegistry;

final class FpsLabel extends TextBuilder {

	FpsLabel(final FpsLabelPanel inParent) {
		this.height("22px");
		this.font(FontRegistry.getInstance().getDefaultFont());
		this.textHAlignLeft();
		this.color(Color.BLACK);
		this.text(inParent.parent.parent.windowBuilder.popup.bundle.getString("movieFPS"));
	}
}
