/*
 * A blank 6px-tall gap between the start header and the controls row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel9
extends PanelBuilder {
    SpacerPanel9(ControlsSettingsList controlsSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
