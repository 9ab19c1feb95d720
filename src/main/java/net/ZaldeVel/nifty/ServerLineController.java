package net.ZaldeVel.nifty;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.controls.AbstractController;
import de.lessvoid.nifty.controls.Parameters;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.input.NiftyInputEvent;
import de.lessvoid.nifty.input.NiftyStandardInputEvent;
import de.lessvoid.nifty.screen.Screen;

/**
 * Controller of the ServerLineControl: one line of the session list, with the id "line.<index>".
 * Clicking the line (or Enter on it) focuses it and tells the observer its index.
 */
public final class ServerLineController
	extends AbstractController
{
	private ServerLineObserver observer;
	private int index;

	@Override
	public void bind(Nifty nifty, Screen screen, Element element, Parameters parameters)
	{
		bind(element);
		String id = element.getId();
		index = Integer.parseInt(id.substring(id.lastIndexOf('.') + 1));
	}

	@Override
	public void onStartScreen()
	{
	}

	@Override
	public boolean inputEvent(NiftyInputEvent inputEvent)
	{
		if (inputEvent == NiftyStandardInputEvent.Activate)
		{
			select();
			return true;
		}
		return false;
	}

	public final void setObserver(ServerLineObserver observer)
	{
		this.observer = observer;
	}

	/**
	 * Selects the line (the control's onClick).
	 */
	public void select()
	{
		getElement().setFocus();
		if (observer != null)
			observer.onServerSelected(index);
	}

	/**
	 * Selects the line from outside the list, as a click does.
	 */
	public final void setFocusFromExtern()
	{
		select();
	}
}
