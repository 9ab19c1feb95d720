/*
 * Right 20% of the vsync row, holding the checkbox whose id is "checkBoxVsync".
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class VsyncCheckCell
extends PanelBuilder {
    VsyncCheckCell(VsyncRow vsyncRow) {
        this.width("20%");
        this.childLayoutVertical();
        this.control(new VsyncCheckbox(this, "checkBoxVsync"));
    }
}
