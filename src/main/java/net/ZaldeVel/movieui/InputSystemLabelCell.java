/*
 * Left half (50%) of the input system row, padded 10px on each side, holding InputSystemLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class InputSystemLabelCell
extends PanelBuilder {
    InputSystemRow parent;

    InputSystemLabelCell(InputSystemRow inputSystemRow) {
        // Set before the label is built below, since the label climbs through this link.
        this.parent = inputSystemRow;
        this.width("50%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new InputSystemLabel(this));
    }
}
