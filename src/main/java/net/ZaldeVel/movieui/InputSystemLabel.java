/*
 * Makes a left-aligned black label, 22px high, in the registry's default font.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

import net.java.games.input.Version;

final class InputSystemLabel
extends TextBuilder {
    /**
     * The bundle is reached in eight hops from the cell: input row, settings list, tab content,
     * tab, SettingsTabHolder and three levels above it. The key text is then joined to the version
     * with ": ".
     */
    InputSystemLabel(InputSystemLabelCell inputSystemLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // label followed by the version of the JInput library in use
        this.text(inputSystemLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("inputSystemActive") + ": " + Version.getVersion());
    }
}
