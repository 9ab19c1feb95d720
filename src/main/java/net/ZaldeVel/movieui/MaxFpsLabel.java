/*
 * Makes a left-aligned black label, 22px high, in the default font, with its text from the
 * "maxFPS" entry.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

final class MaxFpsLabel
extends TextBuilder {
    MaxFpsLabel(MaxFpsLabelCell maxFpsLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // Eight hops from the cell: row, settings list, tab content, tab, SettingsTabHolder and
        // three levels above it to the bundle owner.
        this.text(maxFpsLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("maxFPS"));
    }
}
