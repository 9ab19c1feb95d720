/*
 * Sets a "helixtext" caption to the "viewConfig" bundle string.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class ViewConfigHeaderText
extends TextBuilder {
    ViewConfigHeaderText(ViewConfigHeader viewConfigHeader) {
        this.style("helixtext");
        // Seven hops: settings list, tab content, tab, SettingsTabHolder and three levels above
        // it.
        this.text(viewConfigHeader.parent.parent.parent.parent.parent.parent.parent.bundle.getString("viewConfig"));
    }
}
