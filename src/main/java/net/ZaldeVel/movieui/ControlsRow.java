/*
 * A 22px horizontal row that places ControlsLabelCell on the left and ControlsDropCell to its
 * right.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ControlsRow
extends PanelBuilder {
    ControlsSettingsList parent;

    ControlsRow(ControlsSettingsList controlsSettingsList) {
        // Set before the two cells are built, since each is handed this row.
        this.parent = controlsSettingsList;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new ControlsLabelCell(this));
        this.panel(new ControlsDropCell(this));
    }
}
