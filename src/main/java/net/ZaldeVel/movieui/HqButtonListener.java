/*
 * Reacts to the export window's cancel and start buttons, but only while the popup is shown.
 * Cancel just closes the popup. Start reads the current selections from the three drop-downs and
 * the value of the quality slider, and writes them into the shared video settings. It then saves
 * those settings, closes the popup and asks the main app to refresh the display.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.DropDown;
import de.lessvoid.nifty.controls.Slider;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.settings.VideoSettings;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.nifty.PopupManager;

final class HqButtonListener implements EventTopicSubscriber {

  private HqVideoPopup popup;

  HqButtonListener(final HqVideoPopup inPopup) {
  	super();
  	this.popup = inPopup;
  }

	@SuppressWarnings("unused")
	public final void onEvent(String inTopic, Object inData) {
		ButtonClickedEvent buttonEvent = (ButtonClickedEvent) inData;
    // Events that arrive while the popup is hidden are ignored, so the buttons of a hidden window
    // cannot save settings.
    if (PopupManager.getInstance().isPopupShown(this.popup.getPopupId())) {
	    if (buttonEvent.getButton().getId().equals("hqVideoButtonCancel"))
	    	this.popup.closePopup();
	    if (buttonEvent.getButton().getId().equals("hqVideoButtonStart")) {
	    	// store values for the next time we show the dialog
        final DropDown<String> fpsDropDown =
        		this.popup.popupElement.findNiftyControl("dropDownFPS", DropDown.class);
        // Drop-down indices are stored, not their texts, so they must keep matching the order in
        // which the popup filled each list.
        VideoSettings.getInstance().setFpsIndex(fpsDropDown.getSelectedIndex());

	    	final DropDown<String> videoTypeDropDown =
	    			this.popup.popupElement.findNiftyControl("dropDownVideoType", DropDown.class);
	    	VideoSettings.getInstance().setVideoTypeIndex(videoTypeDropDown.getSelectedIndex());

	    	final DropDown<String> maxFileSizeDropDown =
	    			this.popup.popupElement.findNiftyControl("dropDownMaxFileSize", DropDown.class);
	    	VideoSettings.getInstance().setMaxFileSizeIndex(maxFileSizeDropDown.getSelectedIndex());

	    	final Slider qualitySlider =
	    			this.popup.popupElement.findNiftyControl("sliderQuality", Slider.class);
	    	// The slider value is a float; rounding gives a whole percentage, for example 89.6
	    	// becomes 90.
	    	VideoSettings.getInstance().setQualityPercentage(Math.round(qualitySlider.getValue()));

	    	VideoSettings.getInstance().saveSettings();
	    	// now close the dialog and refresh the display
  		this.popup.closePopup();
	    	MainApp.refreshDisplay(false, false, true);
	    }
    }
	}
}
