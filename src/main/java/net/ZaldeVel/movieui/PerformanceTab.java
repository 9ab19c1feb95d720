/*
 * A tab with the caller's caption whose single content panel is PerformanceTabContent.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.tabs.builder.TabBuilder;

final class PerformanceTab
extends TabBuilder {
    SettingsTabHolder parent;

    PerformanceTab(SettingsTabHolder settingsTabHolder, String caption) {
        super(caption);
        // Assigned before the content is built, because the captions inside it climb through this
        // link during construction.
        this.parent = settingsTabHolder;
        this.panel(new PerformanceTabContent(this));
    }
}
