package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

/**
 * The language drop down beside ControlsLabel; the 80% label cell leaves it 20% of the row.
 */
final class ControlsDropCell
extends PanelBuilder {
    ControlsDropCell(ControlsRow controlsRow) {
        this.width("20%");
        this.childLayoutVertical();
        this.control(new DropDownBuilder("dropDownLanguage") {{
            alignRight();
            focusable(false);
            height("22px");
        }});
    }
}
