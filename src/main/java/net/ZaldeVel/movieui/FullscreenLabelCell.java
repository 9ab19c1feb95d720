/*
 * Left half (50%) of the fullscreen row, padded 10px on each side, holding FullscreenLabel.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class FullscreenLabelCell
extends PanelBuilder {
    /**
     * Keeps no parent link, since its label reads nothing from the bundle.
     */
    FullscreenLabelCell(FullscreenRow fullscreenRow) {
        this.width("50%");
        this.childLayoutHorizontal();
        this.paddingLeft("10px");
        this.paddingRight("10px");
        this.text(new FullscreenLabel(this));
    }
}
