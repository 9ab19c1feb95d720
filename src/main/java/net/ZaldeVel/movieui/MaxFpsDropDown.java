/*
 * Configures a right-aligned, non-focusable, 22px drop-down under the id the caller passes in.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

final class MaxFpsDropDown
extends DropDownBuilder {
    MaxFpsDropDown(MaxFpsDropCell maxFpsDropCell, String id) {
        super(id);
        this.alignRight();
        // The open list shows four entries at once.
        this.set("displayItems", "4");
        this.focusable(false);
        this.height("22px");
    }
}
