/*
 * Fills the right half (50%) of the anisotropy row with the drop-down whose id is
 * "dropDownAnisotropyFilter".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AnisotropyDropCell
extends PanelBuilder {
    AnisotropyDropCell(AnisotropyRow anisotropyRow) {
        this.width("50%");
        this.childLayoutVertical();
        this.control(new AnisotropyDropDown(this, "dropDownAnisotropyFilter"));
    }
}
