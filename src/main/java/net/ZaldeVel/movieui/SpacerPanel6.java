/*
 * A blank 6px-tall gap between the max FPS and fullscreen rows.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel6
extends PanelBuilder {
    SpacerPanel6(PerformanceSettingsList performanceSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
