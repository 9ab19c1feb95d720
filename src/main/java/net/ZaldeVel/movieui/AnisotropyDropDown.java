/*
 * Configures a right-aligned, non-focusable, 22px drop-down under the id the caller passes in.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;

final class AnisotropyDropDown
extends DropDownBuilder {
    AnisotropyDropDown(AnisotropyDropCell anisotropyDropCell, String id) {
        super(id);
        this.alignRight();
        // The open list shows five entries at once.
        this.set("displayItems", "5");
        this.focusable(false);
        this.height("22px");
    }
}
