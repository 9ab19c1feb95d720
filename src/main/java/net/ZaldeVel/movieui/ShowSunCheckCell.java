/*
 * Right 20% of the show-sun row, holding the checkbox whose id is "checkBoxShowSun".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ShowSunCheckCell
extends PanelBuilder {
    ShowSunCheckCell(ShowSunRow showSunRow) {
        this.width("20%");
        this.childLayoutVertical();
        this.control(new ShowSunCheckbox(this, "checkBoxShowSun"));
    }
}
