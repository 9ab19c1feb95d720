/*
 * A 22px horizontal row with the label cell (50%) on the left and InputSystemDropRow on the right.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class InputSystemRow
extends PanelBuilder {
    InputSystemSettingsList parent;

    InputSystemRow(InputSystemSettingsList inputSystemSettingsList) {
        // Assigned before either child is built, because both the label and the drop-down walk
        // upward through it.
        this.parent = inputSystemSettingsList;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new InputSystemLabelCell(this));
        this.panel(new InputSystemDropRow(this));
    }
}
