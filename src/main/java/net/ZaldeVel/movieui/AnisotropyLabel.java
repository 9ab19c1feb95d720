/*
 * Makes a left-aligned black label, 22px high, in the registry's default font.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

final class AnisotropyLabel
extends TextBuilder {
    AnisotropyLabel(AnisotropyLabelCell anisotropyLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // Eight hops from the cell: row, settings list, tab content, tab, SettingsTabHolder, then
        // three levels above it to the bundle owner. Adding or removing a nesting level changes
        // this count.
        this.text(anisotropyLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("anisotropyFilter"));
    }
}
