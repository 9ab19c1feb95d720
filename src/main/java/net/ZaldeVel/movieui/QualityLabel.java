/*
 * Quality caption taking the left 40% of the quality row, left-aligned, 20px high, black in the
 * default font. It is localized through the row, content panel, window builder and popup.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;

import net.ZaldeVel.nifty.FontRegistry;

final class QualityLabel extends TextBuilder {

	QualityLabel(final QualityRowPanel inParent) {
		this.width("40%");
		this.alignLeft();
		this.textHAlignLeft();
		this.height("20px");
		this.font(FontRegistry.getInstance().getDefaultFont());
		this.paddingLeft("4px");
		this.color(Color.BLACK);
		this.text(inParent.parent.windowBuilder.popup.bundle.getString("movieQuality"));
	}
}
