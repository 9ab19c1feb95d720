/*
 * Left 80% of the show-sun row, padded 10px on each side, holding ShowSunLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ShowSunLabelCell
extends PanelBuilder {
    ShowSunRow parent;

    ShowSunLabelCell(ShowSunRow showSunRow) {
        // Set before the label is built below, since the label climbs through this link.
        this.parent = showSunRow;
        this.width("80%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new ShowSunLabel(this));
    }
}
