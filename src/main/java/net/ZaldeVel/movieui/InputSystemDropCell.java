/*
 * Full-width cell inside InputSystemDropRow that holds the drop-down with the id
 * "dropDownInputSystem".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class InputSystemDropCell
extends PanelBuilder {
    InputSystemDropRow parent;

    InputSystemDropCell(InputSystemDropRow inputSystemDropRow) {
        // Set before the drop-down is built, since the drop-down reads inputSystems through this
        // link.
        this.parent = inputSystemDropRow;
        this.width("100%");
        this.childLayoutVertical();
        this.control(new InputSystemDropDown(this, "dropDownInputSystem"));
    }
}
