/*
 * Builds a "helixbar" header whose caption comes from SelectionInputHeaderText.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SelectionInputHeader
extends PanelBuilder {
    InputSystemSettingsList parent;

    SelectionInputHeader(InputSystemSettingsList inputSystemSettingsList) {
        // Must be set before the caption is built on the last line, because the caption climbs
        // through it.
        this.parent = inputSystemSettingsList;
        this.style("helixbar");
        this.text(new SelectionInputHeaderText(this));
    }
}
