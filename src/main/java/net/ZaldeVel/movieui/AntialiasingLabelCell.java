/*
 * Left half (50%) of the antialiasing row, padded 10px on each side, holding AntialiasingLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AntialiasingLabelCell
extends PanelBuilder {
    AntialiasingRow parent;

    AntialiasingLabelCell(AntialiasingRow antialiasingRow) {
        // Set before the label is built below, since the label's constructor reads its text
        // through this link.
        this.parent = antialiasingRow;
        this.width("50%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new AntialiasingLabel(this));
    }
}
