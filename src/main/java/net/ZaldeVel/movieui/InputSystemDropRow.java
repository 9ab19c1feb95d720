/*
 * A 22px horizontal row holding just InputSystemDropCell, placed to the right of the label cell in
 * InputSystemRow.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class InputSystemDropRow
extends PanelBuilder {
    InputSystemRow parent;

    InputSystemDropRow(InputSystemRow inputSystemRow) {
        // Assigned before the cell is built, because the drop-down inside it climbs through this
        // link.
        this.parent = inputSystemRow;
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new InputSystemDropCell(this));
    }
}
