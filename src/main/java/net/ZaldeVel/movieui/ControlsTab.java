/*
 * A tab with the caller's caption whose single content panel is ControlsTabContent.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.tabs.builder.TabBuilder;

final class ControlsTab
extends TabBuilder {
    SettingsTabHolder parent;

    ControlsTab(SettingsTabHolder settingsTabHolder, String caption) {
        super(caption);
        // Assigned before the content is built, because header captions inside it climb through
        // this link during construction.
        this.parent = settingsTabHolder;
        this.panel(new ControlsTabContent(this));
    }
}
