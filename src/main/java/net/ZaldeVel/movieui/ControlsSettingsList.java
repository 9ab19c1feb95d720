/*
 * Stacks the controls tab's panels top to bottom in the order they are added: a "pauseConfig"
 * header, eight pause option rows, a spacer, a "startConfig" header, another spacer, the controls
 * row and five further option rows.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ControlsSettingsList
extends PanelBuilder {
    ControlsTabContent parent;

    ControlsSettingsList(ControlsTabContent controlsTabContent) {
        // Must come first, because both header captions built below walk upward through this link
        // to reach the bundle.
        this.parent = controlsTabContent;
        this.width("100%");
        this.childLayoutVertical();
        this.textVAlignTop();
        this.valignTop();
        // In the vertical layout, the order of these calls is the on-screen order, so moving a
        // line moves that panel.
        this.panel(new PauseConfigHeader(this));
        this.panel(new PauseOptionRow1(this));
        this.panel(new PauseOptionRow2(this));
        this.panel(new PauseOptionRow3(this));
        this.panel(new PauseOptionRow4(this));
        this.panel(new PauseOptionRow5(this));
        this.panel(new PauseOptionRow6(this));
        this.panel(new PauseOptionRow7(this));
        this.panel(new PauseOptionRow8(this));
        this.panel(new SpacerPanel8(this));
        this.panel(new StartConfigHeader(this));
        this.panel(new SpacerPanel9(this));
        this.panel(new ControlsRow(this));
        this.panel(new ControlsOptionRow1(this));
        this.panel(new ControlsOptionRow2(this));
        this.panel(new ControlsOptionRow3(this));
        this.panel(new ControlsOptionRow4(this));
        this.panel(new ControlsOptionRow5(this));
    }
}
