package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.input.MainApp;

/**
 * Menu of paths; selecting one opens it together with the name of the
 * folder two levels above the last path element.
 */
public final class PathSelector
	extends DynamicMenu
{
	PathSelector(AppContext appContext, MainApp app, Nifty nifty,
	 Screen screen, MenuItemSource content)
	{
		super(appContext, app, nifty, screen, content, MenuManager.PATH_MENU);
	}

	@Override
	public final void onItemSelected(int index)
	{
		int last = items.getPath(index).lastIndexOf("/"); // last separator
		int second = items.getPath(index).lastIndexOf("/", last - 1); // second last separator
		int third = items.getPath(index).lastIndexOf("/", second - 1); // third last separator

		appContext.open(items.getPath(index),
		 items.getPath(index).substring(third + 1, second),
		 false, false, 0);
	}
}
