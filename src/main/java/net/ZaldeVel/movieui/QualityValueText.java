/*
 * Right-aligned value text, 20% wide, with the id the slider listener updates. Its initial "90"
 * matches the slider's start value, and the popup constructor overwrites it when the popup opens.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;

import net.ZaldeVel.nifty.FontRegistry;

final class QualityValueText extends TextBuilder {

	QualityValueText(final QualityRowPanel inParent, final String inId) {
		super(inId);
		this.width("20%");
		this.alignRight();
		this.textHAlignRight();
		this.height("20px");
		this.font(FontRegistry.getInstance().getDefaultFont());
		this.paddingLeft("4px");
		this.color(Color.BLACK);
		this.text("90");
	}
}
