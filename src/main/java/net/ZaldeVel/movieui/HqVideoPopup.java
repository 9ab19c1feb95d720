/*
 * Builds and opens the export settings popup and connects its listeners. The constructor creates
 * an absolute-layout popup and builds the window tree into it. It then opens the popup, fills the
 * three drop-downs, and restores their selections and the quality slider from the stored video
 * settings. Finally it subscribes the listeners. The listeners look controls up by id in
 * popupElement, so those ids must match the ones the builders assign.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.DropDown;
import de.lessvoid.nifty.controls.Slider;
import de.lessvoid.nifty.controls.SliderChangedEvent;
import de.lessvoid.nifty.controls.WindowClosedEvent;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.elements.render.TextRenderer;
import de.lessvoid.nifty.screen.Screen;

import java.util.ResourceBundle;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.settings.VideoSettings;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.PopupManager;

public final class HqVideoPopup extends PopupBase {

	private Screen screen;
	private Nifty nifty;
	/**
	 * app and bundle are package-visible because the window and label builders read them while
	 * building.
	 */
	MainApp app;
	ResourceBundle bundle;

	private EventTopicSubscriber buttonListener;
	private EventTopicSubscriber windowListener;
	private EventTopicSubscriber sliderListener;

	/**
	 * Root element of the created popup; the listeners search it for controls by id.
	 */
	Element popupElement = null;

	public HqVideoPopup(final MainApp inApplication) {
		// Sizes passed to the base class; the window builder reads popupWidth and popupHeight from
		// it to size and center the window.
		super(370, 330, 370, 370, 330, 330, "popupHQVideo");
		this.app = inApplication;
		screen = app.getScreen();
		nifty = app.getNifty();
		bundle = LocaleManager.getInstance().getBundle();

		java.lang.String windowId = "windowHQVideo";
		if (this.popupElement == null) {
			// The popup is registered under a builder id and then created under the popup id,
			// which is the id isPopupShown and closePopup use.
			PopupBuilder popupBuilder = new PopupBuilder(this.getPopupId() + "Builder");
			popupBuilder.childLayoutAbsolute();
			popupBuilder.registerPopup(this.nifty);
			this.popupElement = this.nifty.createPopupWithId(this.getPopupId() + "Builder", this.getPopupId());
		}
		// Building the window needs popupElement as its parent, so this step must come after the
		// popup is created.
		if (this.windowElement == null)
			this.windowElement = (new HqVideoWindowBuilder(this, windowId, this.bundle.getString("movieExport")))
											.build(this.nifty, this.screen, this.popupElement);

		PopupManager.getInstance().openPopup(this.screen, this.getPopupId(), null);
		// Items can only be selected once the lists are filled, so the restore steps below must
		// come after this call.
		populateDropDowns();

		// select items in the drop down depending on the stored values and settings:
		final DropDown<String> fpsDropDown =
				this.popupElement.findNiftyControl("dropDownFPS", DropDown.class);
		fpsDropDown.selectItemByIndex(VideoSettings.getInstance().getFpsIndex());

		final DropDown<String> videoTypeDropDown =
				this.popupElement.findNiftyControl("dropDownVideoType", DropDown.class);
		videoTypeDropDown.selectItemByIndex(VideoSettings.getInstance().getVideoTypeIndex());

		final DropDown<String> maxFileSizeDropDown =
				this.popupElement.findNiftyControl("dropDownMaxFileSize", DropDown.class);
		maxFileSizeDropDown.selectItemByIndex(VideoSettings.getInstance().getMaxFileSizeIndex());

		final Slider qualitySlider =
				this.popupElement.findNiftyControl("sliderQuality", Slider.class);
		qualitySlider.setValue(VideoSettings.getInstance().getQualityPercentage());
		// No slider listener is subscribed yet, so the value text is set directly; %3d pads to
		// three characters, for example 90 gives " 90%".
		final Element textQuality = this.popupElement.findElementById("textQuality");
		final TextRenderer textRenderer = textQuality.getRenderer(TextRenderer.class);
		textRenderer.setText(String.format("%3d", VideoSettings.getInstance().getQualityPercentage()) + "%");

		// subscribe to the buttons, the window and the slider
		this.sliderListener = new QualitySliderListener(this);
		this.buttonListener = new HqButtonListener(this);
		this.windowListener = new HqWindowClosedListener(this);
		// Both buttons share one listener, which tells them apart by button id.
		this.nifty.subscribe(this.screen, "hqVideoButtonCancel", ButtonClickedEvent.class, this.buttonListener);
		this.nifty.subscribe(this.screen, "hqVideoButtonStart", ButtonClickedEvent.class, this.buttonListener);
		this.nifty.subscribe(this.screen, windowId, WindowClosedEvent.class, this.windowListener);
		this.nifty.subscribe(this.screen, "sliderQuality", SliderChangedEvent.class, this.sliderListener);

		this.focusButton("hqVideoButtonStart");
	}

	/**
	 * Fills the drop down menus with strings. Uses settings from VideoSettings.
	 */
	private void populateDropDowns() {
		final DropDown<String> fpsDropDown =
				this.popupElement.findNiftyControl("dropDownFPS", DropDown.class);
		final int[] fpsValues = VideoSettings.getFpsValues();
		// Frame rates are padded with %3d, so 25 shows as " 25"; the settings store the list
		// position, not this text.
		for (int f = 0 ; f < fpsValues.length ; f++)
			fpsDropDown.addItem(String.format("%3d", fpsValues[f]));

		final DropDown<String> videoTypeDropDown =
				this.popupElement.findNiftyControl("dropDownVideoType", DropDown.class);
		final String[] videoTypeNames = VideoSettings.getVideoTypeNames();
		for (int v = 0 ; v < videoTypeNames.length ; v++)
			videoTypeDropDown.addItem(videoTypeNames[v]);

		final DropDown<String> maxFileSizeDropDown =
				this.popupElement.findNiftyControl("dropDownMaxFileSize", DropDown.class);
		final String[] maxFileSizes = VideoSettings.getMaxFileSizeNames();
		for (int m = 0 ; m < maxFileSizes.length ; m++)
			maxFileSizeDropDown.addItem(maxFileSizes[m]);
	}
	/**
	 * Closes the popup through the popup manager by id; the button listener and the window-close
	 * listener both use it.
	 */
	final void closePopup() {

		PopupManager.getInstance().closePopup(getPopupId());
	}

}
