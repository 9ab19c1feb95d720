/*
 * Horizontal quality slider, 40% wide, ranging from 40 to 100 and starting at 90. It moves in
 * steps of 1, and by 10 per button click.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.slider.builder.SliderBuilder;

final class QualitySlider extends SliderBuilder {

	QualitySlider(QualityRowPanel inParent, String id, boolean inVertical) {
		super(id, false);

		this.width("40%");
		this.height("20px");
		this.min(40);
		this.max(100);
		this.initial(90);
		this.stepSize(1);
		this.buttonStepSize(10);
	}
}
