/*
 * Sets a "helixtext" caption to the "algorithmConfig" bundle string.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;

final class AlgorithmConfigHeaderText
extends TextBuilder {
    AlgorithmConfigHeaderText(AlgorithmConfigHeader algorithmConfigHeader) {
        this.style("helixtext");
        // Seven hops upward: the first reaches ConfigHolder and six more reach the object that
        // owns bundle.
        this.text(algorithmConfigHeader.parent.parent.parent.parent.parent.parent.parent.bundle.getString("algorithmConfig"));
    }
}
