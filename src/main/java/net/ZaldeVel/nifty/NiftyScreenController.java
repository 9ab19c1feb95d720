package net.ZaldeVel.nifty;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.screen.ScreenController;

import java.util.Map;
import java.util.TreeMap;

/**
 * Controller of the main screen. It keeps the top-level menus under their menu ids, so that the
 * menu bar can open them, and closes them when the screen ends.
 */
public final class NiftyScreenController
	implements ScreenController
{
	private static NiftyScreenController instance = null;

	private final Map<Integer, ListPanel> menus = new TreeMap<Integer, ListPanel>();

	private NiftyScreenController()
	{
		super();
	}

	public static NiftyScreenController getInstance()
	{
		if (instance == null)
			instance = new NiftyScreenController();
		return instance;
	}

	/**
	 * Registers a menu under its id, replacing the one registered there before.
	 */
	public final void registerMenu(int menuId, ListPanel menu)
	{
		menus.put(menuId, menu);
	}

	/**
	 * Removes the menu wherever it is registered; an unknown or null menu is ignored.
	 */
	public final void unregisterMenu(ListPanel menu)
	{
		menus.values().remove(menu);
	}

	/**
	 * The menu registered under the id, or null.
	 */
	public final ListPanel getMenu(int menuId)
	{
		return menus.get(menuId);
	}

	/**
	 * The registered menu ids in ascending order.
	 */
	public final Integer[] getMenuIds()
	{
		return menus.keySet().toArray(new Integer[menus.size()]);
	}

	@Override
	public void bind(Nifty nifty, Screen screen)
	{
	}

	@Override
	public void onStartScreen()
	{
	}

	@Override
	public void onEndScreen()
	{
		ListPanel.hideAll();
	}
}
