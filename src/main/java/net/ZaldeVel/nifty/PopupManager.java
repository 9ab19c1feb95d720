package net.ZaldeVel.nifty;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import java.util.ArrayList;

import net.ZaldeVel.gui.AppContext;

/**
 * Shows and closes the Nifty popups by id and knows which are showing; a showing popup blocks the
 * keys of the simulation.
 */
public final class PopupManager
{
	private static PopupManager instance;
	private final ArrayList<String> shown = new ArrayList<String>();

	public static PopupManager getInstance()
	{
		if (instance == null)
		{
			instance = new PopupManager();
		}
		return instance;
	}

	private static Nifty nifty()
	{
		return AppContext.getInstance().getApp().getNifty();
	}

	/** Shows the popup created under this id, the focus on the element given (or none). */
	public void openPopup(Screen screen, String popupId, Element focus)
	{
		nifty().showPopup(screen, popupId, focus);
		shown.add(popupId);
	}

	public void showPopup(Screen screen, String popupId, Element focus)
	{
		openPopup(screen, popupId, focus);
	}

	/** Closes the popup if it shows. */
	public void closePopup(String popupId)
	{
		if (shown.remove(popupId))
		{
			nifty().closePopup(popupId);
		}
	}

	public boolean isPopupShown(String popupId)
	{
		return shown.contains(popupId);
	}

	/** Whether any popup shows. */
	public boolean isShowing()
	{
		return !shown.isEmpty();
	}

	/** Whether the keys are kept from the simulation: while any popup shows. */
	public boolean isBlocking()
	{
		return isShowing();
	}
}
