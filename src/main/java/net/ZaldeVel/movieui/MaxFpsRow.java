/*
 * One 22px horizontal row with the max FPS label cell on the left and the drop-down cell on the
 * right, each 50% wide.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class MaxFpsRow
extends PanelBuilder {
    PerformanceSettingsList parent;

    MaxFpsRow(PerformanceSettingsList performanceSettingsList) {
        // Assigned before the children are built, because the label walks upward through it.
        this.parent = performanceSettingsList;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new MaxFpsLabelCell(this));
        this.panel(new MaxFpsDropCell(this));
    }
}
