/*
 * Builds a "helixbar" header whose caption comes from StartConfigHeaderText.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class StartConfigHeader
extends PanelBuilder {
    ControlsSettingsList parent;

    StartConfigHeader(ControlsSettingsList controlsSettingsList) {
        // Must be set before the caption on the last line is built, because the caption reads
        // through this link.
        this.parent = controlsSettingsList;
        this.style("helixbar");
        this.text(new StartConfigHeaderText(this));
    }
}
