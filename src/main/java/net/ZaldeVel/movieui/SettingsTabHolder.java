package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.tabs.builder.TabGroupBuilder;

/**
 * The tab group of the global settings dialog: performance, controls, input system and the
 * configuration tab.
 */
final class SettingsTabHolder
extends TabGroupBuilder {
    GlobalSettingsDialog.Content parent;

    SettingsTabHolder(GlobalSettingsDialog.Content content) {
        super("tabGroupSettings");
        // Set before the tabs are built, because their labels walk up through it.
        this.parent = content;
        this.width("100%");
        this.height("*");
        final java.util.ResourceBundle bundle = content.parent.parent.bundle;
        this.tab(new PerformanceTab(this, bundle.getString("tabPerformance")));
        this.tab(new ControlsTab(this, bundle.getString("tabControls")));
        this.tab(new InputTab(this, bundle.getString("tabInput")));
        this.tab(new ConfigHolder.Tab(this, bundle.getString("tabConfig")));
    }
}
