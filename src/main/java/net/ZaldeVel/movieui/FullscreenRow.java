/*
 * A 22px horizontal row with the fullscreen label cell on the left and the drop-down cell on the
 * right.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class FullscreenRow
extends PanelBuilder {
    /**
     * Stores no parent, because nothing built beneath it walks upward.
     */
    FullscreenRow(PerformanceSettingsList performanceSettingsList) {
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new FullscreenLabelCell(this));
        this.panel(new FullscreenDropCell(this));
    }
}
