/*
 * A blank 6px-tall gap between the vsync and antialiasing rows.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel4
extends PanelBuilder {
    SpacerPanel4(PerformanceSettingsList performanceSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
