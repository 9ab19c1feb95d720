/*
 * Left 80% of the vsync row, padded 10px on each side, holding VsyncLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class VsyncLabelCell
extends PanelBuilder {
    VsyncRow parent;

    VsyncLabelCell(VsyncRow vsyncRow) {
        // Set before the label is built below, since the label climbs through this link.
        this.parent = vsyncRow;
        this.width("80%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new VsyncLabel(this));
    }
}
