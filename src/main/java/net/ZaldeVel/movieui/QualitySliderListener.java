/*
 * Keeps the quality value text in step with the slider. On each change it rounds the float value
 * to a whole percentage and writes it, padded to three characters, into the popup's textQuality
 * element.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.SliderChangedEvent;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.elements.render.TextRenderer;

import org.bushe.swing.event.EventTopicSubscriber;

final class QualitySliderListener implements EventTopicSubscriber {

	private HqVideoPopup popup;

	QualitySliderListener(final HqVideoPopup inPopup) {
		super();
		this.popup = inPopup;
	}

	@SuppressWarnings("unused")
	public final void onEvent(String inTopic, Object inData) {
		SliderChangedEvent changedEvent = (SliderChangedEvent) inData;
		// For example, 72.5 rounds to 73 and shows as " 73%", while 100 shows as "100%".
		final int value = Math.round(changedEvent.getValue());
		final Element textElement = this.popup.popupElement.findElementById("textQuality");
		final TextRenderer textRenderer = textElement.getRenderer(TextRenderer.class);
		textRenderer.setText(String.format("%3d", value) + "%");
	}
}
