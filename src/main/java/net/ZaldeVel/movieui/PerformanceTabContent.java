/*
 * A vertical, top-aligned wrapper that holds the performance settings list inside PerformanceTab.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class PerformanceTabContent
extends PanelBuilder {
    PerformanceTab parent;

    PerformanceTabContent(PerformanceTab performanceTab) {
        // Must precede the last line, whose nested labels and header walk through this link while
        // being built.
        this.parent = performanceTab;
        this.childLayoutVertical();
        this.valignTop();
        this.textVAlignTop();
        this.panel(new PerformanceSettingsList(this));
    }
}
