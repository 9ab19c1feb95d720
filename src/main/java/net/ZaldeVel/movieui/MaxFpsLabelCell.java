/*
 * Left half (50%) of the max FPS row, padded 10px on each side, holding MaxFpsLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class MaxFpsLabelCell
extends PanelBuilder {
    MaxFpsRow parent;

    MaxFpsLabelCell(MaxFpsRow maxFpsRow) {
        // Set before the label is built below, since the label climbs through this link.
        this.parent = maxFpsRow;
        this.width("50%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new MaxFpsLabel(this));
    }
}
