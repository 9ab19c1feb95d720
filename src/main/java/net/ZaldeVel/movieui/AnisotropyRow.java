/*
 * One 22px horizontal row with the label cell on the left and the drop-down cell on the right,
 * each 50% wide.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AnisotropyRow
extends PanelBuilder {
    PerformanceSettingsList parent;

    AnisotropyRow(PerformanceSettingsList performanceSettingsList) {
        // Assigned before the children are built, because the label's walk to the bundle passes
        // through here.
        this.parent = performanceSettingsList;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new AnisotropyLabelCell(this));
        this.panel(new AnisotropyDropCell(this));
    }
}
