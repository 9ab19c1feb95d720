/*
 * Makes a left-aligned black label, 22px high, in the default font, with its text from the "vsync"
 * entry.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

final class VsyncLabel
extends TextBuilder {
    VsyncLabel(VsyncLabelCell vsyncLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // Eight hops from the cell: row, settings list, tab content, tab, SettingsTabHolder and
        // three levels above it.
        this.text(vsyncLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("vsync"));
    }
}
