/*
 * Maps a slider onto the y axis: sizes come from heights, input from the mouse y, and the handle
 * moves by its y constraint, laid out again within the background.
 */
package de.lessvoid.nifty.controls.slider;

import de.lessvoid.nifty.controls.Slider;
import de.lessvoid.nifty.controls.SliderChangedEvent;
import de.lessvoid.nifty.tools.SizeValue;

final class SliderViewVertical implements SliderView {
  private SliderControl sliderControl;
  private Slider slider;

  public SliderViewVertical(final SliderControl sliderControl, final Slider slider) {
    this.sliderControl = sliderControl;
    this.slider = slider;
  }

  public final int getSize() {
    // Travel in pixels: a 150 px background with a 30 px handle gives 120.
    return this.sliderControl.elementBackground.getHeight() - this.sliderControl.elementPosition.getHeight();
  }

  public final void update(final int mouseMove) {
    this.sliderControl.elementPosition.setConstraintY(new SizeValue(mouseMove + "px"));
    this.sliderControl.elementBackground.layoutElements();
  }

  public final int filter(final int mouseX, final int mouseY) {
    return mouseY;
  }

  public final void valueChanged(final float value) {
    // Events go out under the element id, so an element without one publishes none.
    if (this.sliderControl.element.getId() != null) {
      this.sliderControl.nifty.publishEvent(this.sliderControl.element.getId(), new SliderChangedEvent(this.slider, value));
    }
  }
}
