/*
 * A 22px horizontal row with the show-sun label cell (80%) on the left and the checkbox cell (20%)
 * on the right.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ShowSunRow
extends PanelBuilder {
    ConfigHolder parent;

    ShowSunRow(ConfigHolder configHolder) {
        // Assigned before the children are built, because the label walks upward through it.
        this.parent = configHolder;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new ShowSunLabelCell(this));
        this.panel(new ShowSunCheckCell(this));
    }
}
