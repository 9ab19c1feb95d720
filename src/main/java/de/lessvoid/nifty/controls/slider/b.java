package de.lessvoid.nifty.controls.slider;

import de.lessvoid.nifty.controls.Slider;
import de.lessvoid.nifty.controls.SliderChangedEvent;
import de.lessvoid.nifty.tools.SizeValue;

final class b implements SliderView {
  private SliderControl b;
  private Slider a;

  public b(final SliderControl sliderControl, final Slider slider) {
    this.b = sliderControl;
    this.a = slider;
  }

  public final int getSize() {
    // Travel range is track height minus knob height, e.g. 200 - 20 = 180 px.
    return this.b.elementBackground.getHeight() - this.b.elementPosition.getHeight();
  }

  public final void update(final int mouseMove) {
    // The knob's y offset is set in pixels, then the track is laid out again.
    this.b.elementPosition.setConstraintY(new SizeValue(mouseMove + "px"));
    this.b.elementBackground.layoutElements();
  }

  public final int filter(final int mouseX, final int mouseY) {
    return mouseY;
  }

  public final void valueChanged(final float value) {
    // Events are published only when the element has an id.
    if (this.b.element.getId() != null) {
      this.b.nifty.publishEvent(this.b.element.getId(), new SliderChangedEvent(this.a, value));
    }
  }
}
