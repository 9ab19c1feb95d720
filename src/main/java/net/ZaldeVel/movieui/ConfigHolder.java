/*
 * Nests the builders of the configuration tab as Tab, then Content, then ConfigHolder. Each one
 * keeps its parent, so the rows can walk up the chain to the dialog.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.controls.tabs.builder.TabBuilder;

/**
 * The list of the configuration tab: the algorithm header and the show-sun row.
 */
final class ConfigHolder
extends PanelBuilder {
    Content parent;

    ConfigHolder(Content content) {
        // The parent is set first, because the rows built below receive this holder during
        // construction.
        this.parent = content;
        this.width("100%");
        this.childLayoutVertical();
        this.textVAlignTop();
        this.valignTop();
        this.panel(new AlgorithmConfigHeader(this));
        this.panel(new SpacerPanel1(this));
        this.panel(new ShowSunRow(this));
    }

    /** The configuration tab. */
    static final class Tab
    extends TabBuilder {
        SettingsTabHolder parent;

        Tab(SettingsTabHolder settingsTabHolder, String caption) {
            super(caption);
            // The parent is set before Content is built, for the same reason.
            this.parent = settingsTabHolder;
            this.panel(new Content(this));
        }
    }

    /** The content panel of the configuration tab. */
    static final class Content
    extends PanelBuilder {
        Tab parent;

        Content(Tab tab) {
            this.parent = tab;
            this.childLayoutVertical();
            this.valignTop();
            this.textVAlignTop();
            this.panel(new ConfigHolder(this));
        }
    }
}
