/*
 * Makes a left-aligned black label, 22px high, in the default font, with its text from the
 * "showSun" entry.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

final class ShowSunLabel
extends TextBuilder {
    ShowSunLabel(ShowSunLabelCell showSunLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.color(Color.BLACK);
        this.textHAlignLeft();
        // Eight hops from the cell: row, ConfigHolder, then six levels above it to the object that
        // owns bundle.
        this.text(showSunLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("showSun"));
    }
}
