/*
 * Builds a popup whose window holds the wrapped warning text, the options panel and the OK panel,
 * opens it through PopupManager and listens for the OK button. On OK, onEvent reads the "don't
 * show again" check box, stops listening, closes the popup and only then hands the check box state
 * to the callback.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.CheckBox;
import de.lessvoid.nifty.controls.window.builder.WindowBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.tools.Color;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.ConfirmationCallback;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.PopupManager;

/**
 * The warning dialog: its text, a "don't show again" check box and OK. OK closes it and tells the
 * callback whether the box was checked, so the caller can store that the warning stays away.
 */
public final class WarningDialogHolder extends PopupBase implements EventTopicSubscriber<ButtonClickedEvent>
{
	private final Nifty nifty;
	private final Element popupElement;
	private final ConfirmationCallback callback;

	public WarningDialogHolder(final MainApp app, final String text, final ConfirmationCallback callback)
	{
		super(420, 160, 420, 420, 160, 160, "popupWarning");
		this.nifty = app.getNifty();
		this.callback = callback;
		final Screen screen = app.getScreen();

		// The popup definition is registered under the popup id plus "Builder" and then created
		// under the plain popup id, which PopupManager later uses to open, test and close it.
		final PopupBuilder popupBuilder = new PopupBuilder(getPopupId() + "Builder");
		popupBuilder.childLayoutAbsolute();
		popupBuilder.registerPopup(nifty);
		popupElement = nifty.createPopupWithId(getPopupId() + "Builder", getPopupId());
		final WindowBuilder window = new WindowBuilder("windowWarning", LocaleManager.getInstance().getBundle().getString("warning"));
		OptionsDialog.center(window, app, popupWidth, popupHeight);
		// With the close button turned off, OK is the only way the window leaves the screen, and
		// so the only way the callback is reached.
		window.set("closeable", "false");
		window.panel(new PanelBuilder() {{
			childLayoutVertical();
			padding("6px");
			text(new TextBuilder() {{
				width("100%");
				// The "*" height gives the text whatever height the two panels below it leave.
				height("*");
				wrap(true);
				textHAlignLeft();
				textVAlignTop();
				color(Color.BLACK);
				font(FontRegistry.getInstance().getDefaultFont());
				text(text);
			}});
			panel(new OptionsPanelHolder(WarningDialogHolder.this));
			panel(new WarningOkPanel(WarningDialogHolder.this));
		}});
		windowElement = window.build(nifty, screen, popupElement);
		PopupManager.getInstance().openPopup(screen, getPopupId(), null);
		// The handler listens on this screen for the OK button's id, and focus then goes to that
		// button.
		nifty.subscribe(screen, "buttonWarningOkMitCheckBox", ButtonClickedEvent.class, this);
		focusButton("buttonWarningOkMitCheckBox");
	}

	@Override
	public final void onEvent(final String topic, final ButtonClickedEvent event)
	{
		// An event that arrives after the popup has closed is ignored, so the callback is not
		// called twice.
		if (PopupManager.getInstance().isPopupShown(getPopupId()))
		{
			// The check box is read while the popup is still open.
			final boolean dontShowAgain = popupElement.findNiftyControl("checkBoxDontShowAgain", CheckBox.class).isChecked();
			nifty.unsubscribe("buttonWarningOkMitCheckBox", this);
			PopupManager.getInstance().closePopup(getPopupId());
			// The callback comes last, after the popup is closed and the handler is removed.
			callback.onWarningResult(dontShowAgain);
		}
	}
}
