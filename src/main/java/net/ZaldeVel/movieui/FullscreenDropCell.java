/*
 * Fills the right half (50%) of the fullscreen row with the drop-down whose id is
 * "dropDownFullscreenDisplayMode".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class FullscreenDropCell
extends PanelBuilder {
    FullscreenDropCell(FullscreenRow fullscreenRow) {
        this.width("50%");
        this.childLayoutVertical();
        this.control(new FullscreenDropDown(this, "dropDownFullscreenDisplayMode"));
    }
}
