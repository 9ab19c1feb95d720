/*
 * A tab with the caller's caption whose single content panel is InputTabContent.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.tabs.builder.TabBuilder;

final class InputTab
extends TabBuilder {
    SettingsTabHolder parent;

    InputTab(SettingsTabHolder settingsTabHolder, String caption) {
        super(caption);
        // Assigned before the content is built, because the captions inside it walk upward through
        // it.
        this.parent = settingsTabHolder;
        this.panel(new InputTabContent(this));
    }
}
