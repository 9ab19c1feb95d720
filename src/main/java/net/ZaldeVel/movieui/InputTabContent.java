/*
 * A vertical, top-aligned wrapper that holds the input system settings list inside InputTab.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class InputTabContent
extends PanelBuilder {
    InputTab parent;

    InputTabContent(InputTab inputTab) {
        // Must precede the last line, since nested captions read through it during construction.
        this.parent = inputTab;
        this.childLayoutVertical();
        this.valignTop();
        this.textVAlignTop();
        this.panel(new InputSystemSettingsList(this));
    }
}
