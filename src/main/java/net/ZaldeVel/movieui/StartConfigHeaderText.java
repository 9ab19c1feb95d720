/*
 * Sets a "helixtext" caption to the "startConfig" bundle string.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class StartConfigHeaderText
extends TextBuilder {
    StartConfigHeaderText(StartConfigHeader startConfigHeader) {
        this.style("helixtext");
        // Seven hops: settings list, tab content, tab, SettingsTabHolder and three levels above
        // it.
        this.text(startConfigHeader.parent.parent.parent.parent.parent.parent.parent.bundle.getString("startConfig"));
    }
}
