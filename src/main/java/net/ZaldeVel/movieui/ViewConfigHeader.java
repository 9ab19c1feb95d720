/*
 * Builds a "helixbar" header whose caption comes from ViewConfigHeaderText.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ViewConfigHeader
extends PanelBuilder {
    PerformanceSettingsList parent;

    ViewConfigHeader(PerformanceSettingsList performanceSettingsList) {
        // Must be set before the caption on the last line is built, because the caption reads
        // through this link.
        this.parent = performanceSettingsList;
        this.style("helixbar");
        this.text(new ViewConfigHeaderText(this));
    }
}
