/*
 * A 22px horizontal row with the vsync label cell (80%) on the left and the checkbox cell (20%) on
 * the right.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class VsyncRow
extends PanelBuilder {
    PerformanceSettingsList parent;

    VsyncRow(PerformanceSettingsList performanceSettingsList) {
        // Assigned before the children are built, because the label walks upward through it.
        this.parent = performanceSettingsList;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new VsyncLabelCell(this));
        this.panel(new VsyncCheckCell(this));
    }
}
