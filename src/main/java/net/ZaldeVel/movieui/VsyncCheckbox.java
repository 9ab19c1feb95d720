/*
 * A right-aligned 20×20px checkbox under the caller's id, 2px shorter than the 22px rows.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.checkbox.builder.CheckboxBuilder;

final class VsyncCheckbox
extends CheckboxBuilder {
    VsyncCheckbox(VsyncCheckCell vsyncCheckCell, String id) {
        super(id);
        this.alignRight();
        this.height("20px");
        this.width("20px");
    }
}
