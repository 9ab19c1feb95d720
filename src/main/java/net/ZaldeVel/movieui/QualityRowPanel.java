/*
 * A 22px row laying out the quality caption (40%), slider (40%) and value text (20%) side by side.
 * The slider and text ids are the ones the popup and the slider listener search for.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class QualityRowPanel extends PanelBuilder {

	HqContentPanelBuilder parent;

	QualityRowPanel(final HqContentPanelBuilder inParent) {
		super();
		this.parent = inParent;

		this.childLayoutHorizontal();
		this.focusable(false);
		this.height("22px");
		this.paddingLeft("10px");
		this.paddingRight("10px");
		this.text(new QualityLabel(this));
		this.control(new QualitySlider(this, "sliderQuality", false));
		this.text(new QualityValueText(this, "textQuality"));
	}

}
