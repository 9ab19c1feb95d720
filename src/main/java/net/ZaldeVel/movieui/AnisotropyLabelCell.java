/*
 * Left half (50%) of the anisotropy row, padded 10px on each side, holding AnisotropyLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AnisotropyLabelCell
extends PanelBuilder {
    AnisotropyRow parent;

    AnisotropyLabelCell(AnisotropyRow anisotropyRow) {
        // Set before the label is built on the last line, since the label's constructor climbs
        // through this link.
        this.parent = anisotropyRow;
        this.width("50%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new AnisotropyLabel(this));
    }
}
