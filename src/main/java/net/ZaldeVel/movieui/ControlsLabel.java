package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

/**
 * Label of the language drop down in the start section of the controls tab.
 */
final class ControlsLabel
extends TextBuilder {
    ControlsLabel(ControlsLabelCell controlsLabelCell) {
        this.height("22px");
        this.font(FontRegistry.getInstance().getDefaultFont());
        this.textHAlignLeft();
        this.color(Color.BLACK);
        // Eight hops: row, settings list, tab content, tab, SettingsTabHolder, content, window, dialog.
        this.text(controlsLabelCell.parent.parent.parent.parent.parent.parent.parent.parent.bundle.getString("language"));
    }
}
