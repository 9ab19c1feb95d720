/*
 * Configures a right-aligned, non-focusable, 22px drop-down whose visible entry count is taken
 * from the inputSystems array.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

final class InputSystemDropDown
extends DropDownBuilder {
    InputSystemDropDown(InputSystemDropCell inputSystemDropCell, String id) {
        // It reaches the array in nine hops: drop row, input row, settings list, tab content, tab,
        // SettingsTabHolder and three levels above. That is the same object the labels read bundle
        // from. A three-element array gives "3".
        super(id);
        this.alignRight();
        // show all available entries at once
        this.set("displayItems", String.valueOf(inputSystemDropCell.parent.parent.parent.parent.parent.parent.parent.parent.parent.inputSystems.length));
        this.focusable(false);
        this.height("22px");
    }
}
