/*
 * Builds a "helixbar" header whose caption comes from PauseConfigHeaderText.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class PauseConfigHeader
extends PanelBuilder {
    ControlsSettingsList parent;

    PauseConfigHeader(ControlsSettingsList controlsSettingsList) {
        // Must be set before the caption on the last line is built, because the caption reads
        // through this link.
        this.parent = controlsSettingsList;
        this.style("helixbar");
        this.text(new PauseConfigHeaderText(this));
    }
}
