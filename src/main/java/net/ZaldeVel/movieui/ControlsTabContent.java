/*
 * A vertical, top-aligned wrapper that holds the controls settings list inside ControlsTab.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ControlsTabContent
extends PanelBuilder {
    ControlsTab parent;

    ControlsTabContent(ControlsTab controlsTab) {
        // Must precede the last line, whose header captions walk through this link while they are
        // being built.
        this.parent = controlsTab;
        this.childLayoutVertical();
        this.valignTop();
        this.textVAlignTop();
        this.panel(new ControlsSettingsList(this));
    }
}
