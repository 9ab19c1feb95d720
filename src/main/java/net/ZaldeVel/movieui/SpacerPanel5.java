/*
 * A blank 6px-tall gap between the antialiasing and max FPS rows.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel5
extends PanelBuilder {
    SpacerPanel5(PerformanceSettingsList performanceSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
