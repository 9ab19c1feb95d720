/*
 * A blank 6px-tall panel with a centred child layout, built for a ConfigHolder.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class SpacerPanel1
extends PanelBuilder {
    SpacerPanel1(ConfigHolder configHolder) {
        this.childLayoutCenter();
        this.height("6px");
    }
}
