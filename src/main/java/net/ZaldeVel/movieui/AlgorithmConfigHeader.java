/*
 * Builds a header bar in the "helixbar" style whose caption text is supplied by
 * AlgorithmConfigHeaderText.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class AlgorithmConfigHeader
extends PanelBuilder {
    ConfigHolder parent;

    AlgorithmConfigHeader(ConfigHolder configHolder) {
        // This must be assigned before the caption is built on the next line, because the
        // caption's constructor walks upward through this field.
        this.parent = configHolder;
        this.style("helixbar");
        this.text(new AlgorithmConfigHeaderText(this));
    }
}
