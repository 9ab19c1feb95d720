package net.ZaldeVel.replay;

import avi.AVIOutputStream;

import de.lessvoid.nifty.controls.ButtonClickedEvent;

import java.io.File;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.ScreenshotRecorder;
import net.ZaldeVel.keys.KeyBindings;
import net.ZaldeVel.movieui.HqVideoPopup;
import net.ZaldeVel.nifty.PopupManager;
import net.ZaldeVel.resources.ResourcePaths;

import org.bushe.swing.event.EventTopicSubscriber;
import org.jcodec.api.SequenceEncoder8Bit;

/**
 * The recorder behind AppContext.getRecorder(): sends the next rendered frame to a PNG file, an AVI
 * stream or an MP4 encoder through the ScreenshotRecorder that MainApp attaches.
 */
public final class MovieRecorder
{
	private final ScreenshotRecorder screenshots = new ScreenshotRecorder();
	private boolean exporting;
	/**
	 * The export dialog's Start button starts the export on the next frame, after the dialog's
	 * own listener has stored the settings.
	 */
	private final EventTopicSubscriber<ButtonClickedEvent> exportStarter = (id, event) -> AppContext.getInstance().getApp()
			.enqueue(() -> HelpTextRepository.getInstance().startExport());

	/** Sets the actions of the screenshot and camera path keys. */
	public MovieRecorder()
	{
		final KeyBindings keys = KeyBindings.getInstance();
		keys.setAction("screenshot", this::requestScreenshot);
		keys.setAction("pathRecord", () -> HelpTextRepository.getInstance().toggleRecording());
		keys.setAction("pathPlay", () -> HelpTextRepository.getInstance().togglePlayback());
		keys.setAction("pathExport", () -> {
			if (!PopupManager.getInstance().isPopupShown("popupHQVideo"))
			{
				final MainApp app = AppContext.getInstance().getApp();
				new HqVideoPopup(app);
				app.getNifty().subscribe(app.getScreen(), "hqVideoButtonStart", ButtonClickedEvent.class, this.exportStarter);
			}
		});
	}

	public ScreenshotRecorder getScreenshotRecorder()
	{
		return this.screenshots;
	}

	/**
	 * Writes the next frame as files/screenshots/screenshot_NNNNNN.png. Ignored during an export,
	 * whose pending movie frame it would replace.
	 */
	public void requestScreenshot()
	{
		if (!this.exporting)
		{
			new File(ResourcePaths.getScreenshotsPath()).mkdirs();
			this.screenshots.requestScreenshot();
		}
	}

	/** The next frame becomes a numbered PNG under the folder path (ending in "/"); skip reads it only. */
	public void record(final String path, final boolean skip)
	{
		this.screenshots.startPngCapture(path, skip);
	}

	public void record(final AVIOutputStream stream, final boolean skip)
	{
		this.screenshots.startAviCapture(stream, skip);
	}

	public void record(final SequenceEncoder8Bit encoder, final boolean skip)
	{
		this.screenshots.startMp4Capture(encoder, skip);
	}

	public void setExporting(final boolean exporting)
	{
		this.exporting = exporting;
	}
}
