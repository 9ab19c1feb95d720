/*
 * Makes a left-aligned black label, 22px high, in the registry's default font.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

final class AntialiasingLabel
extends TextBuilder {
    AntialiasingLabel(AntialiasingLabelCell antialiasingLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // Eight hops from the cell: row, settings list, tab content, tab, SettingsTabHolder and
        // three levels above it, ending at the object that owns bundle.
        this.text(antialiasingLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("antialiasing"));
    }
}
