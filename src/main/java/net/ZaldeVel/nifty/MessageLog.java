package net.ZaldeVel.nifty;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;
import de.lessvoid.nifty.screen.Screen;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;

/**
 * The program's messages: every one is logged on the console; shown ones open a popup with OK.
 * Before the window exists they are only logged.
 */
public final class MessageLog
{
	private static MessageLog instance;
	private int count;

	public static MessageLog getInstance()
	{
		if (instance == null)
		{
			instance = new MessageLog();
		}
		return instance;
	}

	/** Logs the message without showing it. */
	public void addMessage(String text)
	{
		System.out.println(text);
	}

	/** Logs the message and shows it in a popup with OK. */
	public void showMessage(String text)
	{
		addMessage(text);
		popup(text);
	}

	public void show(String text)
	{
		showMessage(text);
	}

	/**
	 * Shows the warning with its "don't show again" box (WarningDialogHolder) and tells the
	 * callback whether the box was checked.
	 */
	public void showConfirmation(final String text, final ConfirmationCallback callback)
	{
		addMessage(text);
		final MainApp app = AppContext.getInstance() == null ? null : AppContext.getInstance().getApp();
		if (app != null)
		{
			app.enqueue(() -> new net.ZaldeVel.movieui.WarningDialogHolder(app, text, callback));
		}
	}

	/**
	 * Builds and opens the popup on the render thread.
	 */
	private void popup(final String text)
	{
		final MainApp app = AppContext.getInstance() == null ? null : AppContext.getInstance().getApp();
		if (app == null)
		{
			return;
		}
		final String id = "popupMessage" + (++count);
		app.enqueue(() -> {
			Nifty nifty = app.getNifty();
			Screen screen = app.getScreen();
			if (screen == null)
			{
				return;
			}
			final String font = FontRegistry.getInstance().getDefaultFont();
			PopupBuilder builder = new PopupBuilder(id + "Builder");
			builder.childLayoutCenter();
			builder.backgroundColor("#00000060");
			PanelBuilder panel = new PanelBuilder(id + "Panel");
			panel.childLayoutVertical();
			panel.width("420px");
			panel.backgroundColor("#1c2834f0");
			panel.padding("12px");
			TextBuilder message = new TextBuilder(id + "Text");
			message.text(text);
			message.font(font);
			message.color("#ffffffff");
			message.wrap(true);
			message.width("100%");
			panel.text(message);
			PanelBuilder buttons = new PanelBuilder();
			buttons.childLayoutHorizontal();
			buttons.alignCenter();
			buttons.paddingTop("12px");
			buttons.height("38px");
			buttons.control(new ButtonBuilder(id + "buttonOK", LocaleManager.getInstance().getBundle().getString("buttonOK")));
			panel.panel(buttons);
			builder.panel(panel);
			builder.registerPopup(nifty);
			nifty.createPopupWithId(id + "Builder", id);
			nifty.subscribe(screen, id + "buttonOK", ButtonClickedEvent.class, new EventTopicSubscriber<ButtonClickedEvent>()
			{
				@Override
				public void onEvent(String topic, ButtonClickedEvent event)
				{
					PopupManager.getInstance().closePopup(id);
				}
			});
			PopupManager.getInstance().openPopup(screen, id, null);
		});
	}
}
