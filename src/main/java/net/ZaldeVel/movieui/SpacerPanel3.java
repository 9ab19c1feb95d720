/*
 * A blank 6px-tall gap between the view header and the vsync row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel3
extends PanelBuilder {
    SpacerPanel3(PerformanceSettingsList performanceSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
