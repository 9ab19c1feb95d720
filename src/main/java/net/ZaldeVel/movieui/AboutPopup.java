/*
 * Builds the About popup with Nifty's builders in a fixed order. The popup definition is
 * registered, an instance is created, the window is built into that instance, and the popup is
 * opened. Only then is one AboutButtonListener subscribed to both buttons. The listener gets the
 * popup itself, so it can reach the package-visible fields and closePopup. closePopup undoes the
 * subscriptions before closing.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;
import de.lessvoid.nifty.controls.window.builder.WindowBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.tools.Color;

import java.util.ResourceBundle;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.PopupManager;

/**
 * The About popup: the program's text, an order button that opens the order page once
 * (AboutButtonListener) and OK, which closes it.
 */
public final class AboutPopup extends PopupBase
{
	/** Set by the first order click; later clicks open nothing. */
	boolean orderClicked;
	/** True for German, whose order page has no suffix. */
	final boolean defaultLanguage;
	private final Nifty nifty;
	private final EventTopicSubscriber<ButtonClickedEvent> listener;

	public AboutPopup(final MainApp app)
	{
		super(400, 110, 400, 400, 110, 110, "popupAbout");
		this.nifty = app.getNifty();
		final Screen screen = app.getScreen();
		final ResourceBundle bundle = LocaleManager.getInstance().getBundle();
		// The value is true only for the code "de", and false for every other language.
		this.defaultLanguage = "de".equals(LocaleManager.getInstance().getLanguage());

		final PopupBuilder popupBuilder = new PopupBuilder(getPopupId() + "Builder");
		popupBuilder.childLayoutAbsolute();
		// The definition must be registered under the "Builder" id before createPopupWithId can
		// make an instance from it.
		popupBuilder.registerPopup(nifty);
		final Element popupElement = nifty.createPopupWithId(getPopupId() + "Builder", getPopupId());
		final WindowBuilder window = new WindowBuilder("windowAbout", bundle.getString("about"));
		OptionsDialog.center(window, app, popupWidth, popupHeight);
		// With no close button, the only way out is OK, which also drops the subscriptions.
		window.set("closeable", "false");
		window.panel(new PanelBuilder() {{
			childLayoutVertical();
			width("100%");
			height("100%");
			padding("10px");
			text(new TextBuilder() {{
				width("100%");
				// The star height lets the text take all the height left after the 22px button
				// row.
				height("*");
				wrap(true);
				textHAlignLeft();
				textVAlignTop();
				color(Color.BLACK);
				font(FontRegistry.getInstance().getDefaultFont());
				text(bundle.getString("aboutText"));
			}});
			panel(new PanelBuilder() {{
				childLayoutHorizontal();
				height("22px");
				// Both buttons have a star width, so they share the row equally around the 8px
				// gap.
				control(new ButtonBuilder("aboutButtonYeah", bundle.getString("aboutOrder")) {{ width("*"); height("22px"); }});
				panel(new PanelBuilder() {{ width("8px"); }});
				control(new ButtonBuilder("aboutButtonOk", bundle.getString("buttonOK")) {{ width("*"); height("22px"); }});
			}});
		}});
		windowElement = window.build(nifty, screen, popupElement);
		PopupManager.getInstance().openPopup(screen, getPopupId(), null);
		this.listener = new AboutButtonListener(this);
		// The subscriptions come after the window is built and opened, so both button ids exist on
		// the screen.
		nifty.subscribe(screen, "aboutButtonYeah", ButtonClickedEvent.class, listener);
		nifty.subscribe(screen, "aboutButtonOk", ButtonClickedEvent.class, listener);
		// OK starts with the focus instead of the order button.
		focusButton("aboutButtonOk");
	}

	/** Closes the popup; called by AboutButtonListener for OK. */
	final void closePopup()
	{
		// Both ids are dropped before closing, so the shared listener gets no clicks once the
		// popup is gone.
		nifty.unsubscribe("aboutButtonYeah", listener);
		nifty.unsubscribe("aboutButtonOk", listener);
		PopupManager.getInstance().closePopup(getPopupId());
	}
}
