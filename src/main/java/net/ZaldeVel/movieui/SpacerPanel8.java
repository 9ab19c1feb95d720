/*
 * A blank 6px-tall gap between the last pause row and the start header.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel8
extends PanelBuilder {
    SpacerPanel8(ControlsSettingsList controlsSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
