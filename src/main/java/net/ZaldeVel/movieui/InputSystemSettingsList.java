/*
 * Stacks the input tab's content top to bottom: the "selectionInputSystem" header, a 6px spacer,
 * then the input system row.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class InputSystemSettingsList
extends PanelBuilder {
    InputTabContent parent;

    InputSystemSettingsList(InputTabContent inputTabContent) {
        // Must be set first, since the header caption and row children climb through it while
        // being built.
        this.parent = inputTabContent;
        this.width("100%");
        this.childLayoutVertical();
        this.textVAlignTop();
        this.valignTop();
        this.panel(new SelectionInputHeader(this));
        this.panel(new SpacerPanel7(this));
        this.panel(new InputSystemRow(this));
    }
}
