/*
 * A blank 6px-tall gap between the fullscreen and anisotropy rows.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel2
extends PanelBuilder {
    SpacerPanel2(PerformanceSettingsList performanceSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
