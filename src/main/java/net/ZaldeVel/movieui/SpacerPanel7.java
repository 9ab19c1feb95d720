/*
 * A blank 6px-tall gap between the input header and the input system row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel7
extends PanelBuilder {
    SpacerPanel7(InputSystemSettingsList inputSystemSettingsList) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
