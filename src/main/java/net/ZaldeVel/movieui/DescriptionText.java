/*
 * Help text in the default font and black, 340px by 88px, aligned left and top and wrapped. Its
 * text is taken from the help text repository when the builder is created.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;

import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.replay.HelpTextRepository;

final class DescriptionText extends TextBuilder {

	DescriptionText(final DescriptionPanel inParent) {
		this.width("340px");
		this.alignLeft();
		this.textHAlignLeft();
		this.height("88px");
		this.textHAlignLeft();
		this.textVAlignTop();
		this.wrap(true);
		this.font(FontRegistry.getInstance().getDefaultFont());
		this.paddingLeft("4px");
		this.color(Color.BLACK);

		this.text(HelpTextRepository.getInstance().getHelpText());
	}
}
