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
		super(420, 200, 420, 420, 200, 200, "popupWarning");
		this.nifty = app.getNifty();
		this.callback = callback;
		final Screen screen = app.getScreen();

		final PopupBuilder popupBuilder = new PopupBuilder(getPopupId() + "Builder");
		popupBuilder.childLayoutAbsolute();
		popupBuilder.registerPopup(nifty);
		popupElement = nifty.createPopupWithId(getPopupId() + "Builder", getPopupId());
		final WindowBuilder window = new WindowBuilder("windowWarning", LocaleManager.getInstance().getBundle().getString("warning"));
		window.set("revert", "false");
		window.set("drop", "false");
		window.set("closeable", "false");
		window.focusable(false);
		window.x(app.getDisplay().getWidth() / 2 - popupWidth / 2 + "px");
		window.y(app.getDisplay().getHeight() / 2 - popupHeight / 2 + "px");
		window.width(popupWidth + "px");
		window.height(popupHeight + "px");
		final WarningDialogHolder holder = this;
		window.panel(new PanelBuilder() {{
			childLayoutVertical();
			text(new TextBuilder() {{
				width("100%");
				height("*");
				wrap(true);
				textHAlignLeft();
				textVAlignTop();
				color(Color.BLACK);
				font(FontRegistry.getInstance().getDefaultFont());
				text(text);
			}});
			panel(new OptionsPanelHolder(holder));
			panel(new WarningOkPanel(holder));
		}});
		windowElement = window.build(nifty, screen, popupElement);
		PopupManager.getInstance().openPopup(screen, getPopupId(), null);
		nifty.subscribe(screen, "buttonWarningOkMitCheckBox", ButtonClickedEvent.class, this);
		focusButton("buttonWarningOkMitCheckBox");
	}

	@Override
	public final void onEvent(final String topic, final ButtonClickedEvent event)
	{
		if (PopupManager.getInstance().isPopupShown(getPopupId()))
		{
			final boolean dontShowAgain = popupElement.findNiftyControl("checkBoxDontShowAgain", CheckBox.class).isChecked();
			nifty.unsubscribe("buttonWarningOkMitCheckBox", this);
			PopupManager.getInstance().closePopup(getPopupId());
			callback.onWarningResult(dontShowAgain);
		}
	}
}
