/*
 * Fills the right half (50%) of the antialiasing row with the drop-down whose id is
 * "dropDownAntialiasing".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AntialiasingDropCell
extends PanelBuilder {
    AntialiasingDropCell(AntialiasingRow antialiasingRow) {
        this.width("50%");
        this.childLayoutVertical();
        this.control(new AntialiasingDropDown(this, "dropDownAntialiasing"));
    }
}
