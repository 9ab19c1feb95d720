/*
 * Stacks the performance tab's panels top to bottom in the order they are added. The "viewConfig"
 * header comes first, then the vsync, antialiasing, max FPS, fullscreen and anisotropy rows, each
 * preceded by a 6px spacer.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class PerformanceSettingsList
extends PanelBuilder {
    PerformanceTabContent parent;

    PerformanceSettingsList(PerformanceTabContent performanceTabContent) {
        // Set first, because the header and the label rows built below reach the bundle through
        // this link.
        this.parent = performanceTabContent;
        this.width("100%");
        this.childLayoutVertical();
        this.textVAlignTop();
        this.valignTop();
        this.panel(new ViewConfigHeader(this));
        this.panel(new SpacerPanel3(this));
        this.panel(new VsyncRow(this));
        this.panel(new SpacerPanel4(this));
        this.panel(new AntialiasingRow(this));
        this.panel(new SpacerPanel5(this));
        this.panel(new MaxFpsRow(this));
        this.panel(new SpacerPanel6(this));
        // The fullscreen row is handed this list but keeps no reference to it.
        this.panel(new FullscreenRow(this));
        this.panel(new SpacerPanel2(this));
        this.panel(new AnisotropyRow(this));
    }
}
