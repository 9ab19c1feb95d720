/*
 * Sets a "helixtext" caption to the "pauseConfig" bundle string.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class PauseConfigHeaderText
extends TextBuilder {
    PauseConfigHeaderText(PauseConfigHeader pauseConfigHeader) {
        this.style("helixtext");
        // Seven hops: settings list, tab content, tab, SettingsTabHolder and three levels above
        // it.
        this.text(pauseConfigHeader.parent.parent.parent.parent.parent.parent.parent.bundle.getString("pauseConfig"));
    }
}
