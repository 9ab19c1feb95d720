/*
 * Label cell taking 80% of the controls row, padded 10px on each side, holding ControlsLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ControlsLabelCell
extends PanelBuilder {
    ControlsRow parent;

    ControlsLabelCell(ControlsRow controlsRow) {
        // Assigned before ControlsLabel is created on the last line, which receives this cell.
        this.parent = controlsRow;
        this.width("80%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new ControlsLabel(this));
    }
}
