/*
 * Makes a left-aligned black label, 22px high, in the registry's default font.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

final class FullscreenLabel
extends TextBuilder {
    FullscreenLabel(FullscreenLabelCell fullscreenLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // A fixed literal rather than a bundle lookup, so this label is the same in every locale.
        this.text("Fullscreen Display Mode");
    }
}
