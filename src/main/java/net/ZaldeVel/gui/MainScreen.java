package net.ZaldeVel.gui;

import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.input.MainApp;

/**
 * The main screen: lays the Nifty screen out again on a refresh and tells which element has the
 * focus (the selection of the scene events).
 */
public final class MainScreen
{
	private final MainApp app;

	MainScreen(MainApp app)
	{
		this.app = app;
	}

	/** Lays the screen out again. */
	public void refresh()
	{
		Screen screen = app.getScreen();
		if (screen != null)
		{
			screen.layoutLayers();
		}
	}

	/** The id of the element with the keyboard focus, or null. */
	public Object getSelection()
	{
		Screen screen = app.getScreen();
		Element focus = screen == null ? null : screen.getFocusHandler().getKeyboardFocusElement();
		return focus == null ? null : focus.getId();
	}
}
