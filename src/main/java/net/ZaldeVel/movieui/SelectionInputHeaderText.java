/*
 * Sets a "helixtext" caption to the "selectionInputSystem" bundle string.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class SelectionInputHeaderText
extends TextBuilder {
    SelectionInputHeaderText(SelectionInputHeader selectionInputHeader) {
        this.style("helixtext");
        // Seven hops: input settings list, tab content, tab, SettingsTabHolder and three levels
        // above it.
        this.text(selectionInputHeader.parent.parent.parent.parent.parent.parent.parent.bundle.getString("selectionInputSystem"));
    }
}
