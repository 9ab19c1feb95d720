package de.lessvoid.nifty.controls.slider;

import de.lessvoid.nifty.controls.Slider;
import de.lessvoid.nifty.controls.SliderChangedEvent;
import de.lessvoid.nifty.tools.SizeValue;

final class a implements SliderView {
  private SliderControl b;
  private Slider a;

  public a(final SliderControl sliderControl, final Slider slider) {
    this.b = sliderControl;
    this.a = slider;
  }

  public final int getSize() {
    // Travel range is track width minus knob width, e.g. 200 - 20 = 180 px.
    return this.b.elementBackground.getWidth() - this.b.elementPosition.getWidth();
  }

  public final void update(final int mouseMove) {
    // The knob's x offset is set in pixels, then the track is laid out again.
    this.b.elementPosition.setConstraintX(new SizeValue(mouseMove + "px"));
    this.b.elementBackground.layoutElements();
  }

  public final int filter(final int mouseX, final int mouseY) {
    return mouseX;
  }

  public final void valueChanged(final float value) {
    // Events are published only when the element has an id.
    if(this.b.element.getId() != null) {
      this.b.nifty.publishEvent(this.b.element.getId(), new SliderChangedEvent(this.a, value));
    }
  }
}
