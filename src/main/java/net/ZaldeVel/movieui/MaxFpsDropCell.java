/*
 * Fills the right half (50%) of the max FPS row with the drop-down whose id is "dropDownMaxFPS".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class MaxFpsDropCell
extends PanelBuilder {
    MaxFpsDropCell(MaxFpsRow maxFpsRow) {
        this.width("50%");
        this.childLayoutVertical();
        this.control(new MaxFpsDropDown(this, "dropDownMaxFPS"));
    }
}
