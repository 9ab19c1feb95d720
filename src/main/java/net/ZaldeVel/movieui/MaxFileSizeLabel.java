/*
 * Black default-font label for the maximum file size. Its text comes from the bundle through the
 * label panel, row, content panel, window builder and popup.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;

import net.ZaldeVel.nifty.FontRegistry;

final class MaxFileSizeLabel extends TextBuilder {

	MaxFileSizeLabel(final MaxFileSizeLabelPanel inParent) {
		this.height("22px");
		this.font(FontRegistry.getInstance().getDefaultFont());
		this.textHAlignLeft();
		this.color(Color.BLACK);
		this.text(inParent.parent.parent.windowBuilder.popup.bundle.getString("movieMaxFileSize"));
	}
}
