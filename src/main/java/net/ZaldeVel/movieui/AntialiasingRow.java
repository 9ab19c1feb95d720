/*
 * One 22px horizontal row with the antialiasing label cell on the left and the drop-down cell on
 * the right, each 50% wide.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AntialiasingRow
extends PanelBuilder {
    PerformanceSettingsList parent;

    AntialiasingRow(PerformanceSettingsList performanceSettingsList) {
        // Assigned before the children are built, because the label climbs through it.
        this.parent = performanceSettingsList;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new AntialiasingLabelCell(this));
        this.panel(new AntialiasingDropCell(this));
    }
}
