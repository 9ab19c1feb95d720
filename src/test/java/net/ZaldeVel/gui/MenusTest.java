/*
 * Exercises the menu controllers without a Nifty screen. Each test builds a menu with null
 * collaborators and clicks items by their string id through the menu's controller. The options and
 * dynamic-menu tests attach a recording listener that turns every callback into a line of text,
 * and the list-screen test records presses through the MenuManager press handler; each test then
 * compares the recorded lines with the expected list. The options test depends on the
 * ConnectionManager singleton's mode and leaves it OFFLINE. The dynamic-menu test drives rebuilds
 * through a one-shot change flag on its item source.
 */
package net.ZaldeVel.gui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.network.ConnectionManager;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.nifty.MenuListener;
import net.ZaldeVel.rotor.ListModel;

/**
 * The menus of the first commit on ListPanel, without a display (no Nifty screen).
 */
public class MenusTest
{
	@Test
	public void optionsMenuDisablesTheWindItemForAnOnlineClient()
	{
		OptionsMenu menu = new OptionsMenu(null, null, null, null);
		menu.onInit();
		List<String> told = new ArrayList<String>();
		menu.getController().setMenuListener(recording(null, told));
		ConnectionManager.getInstance().setMode(ConnectionMode.ONLINE_CLIENT);
		// While the mode is ONLINE_CLIENT this click on item 5 reaches no listener, so only the
		// click made OFFLINE below is recorded and the expected list holds a single entry.
		menu.getController().itemClicked("5");
		ConnectionManager.getInstance().setMode(ConnectionMode.OFFLINE);
		menu.getController().itemClicked("5");
		assertEquals(Arrays.asList("selected 5"), told);
	}

	/** Writes down what the clicks on a menu's items tell, and hands it on to the menu (if any). */
	static MenuListener recording(final MenuListener menu, final List<String> told)
	{
		// Each callback first adds a line made of the event kind ("selected", "checked" or
		// "unchecked") and the item index, then hands the same index to the given menu; with null
		// it only records.
		return new MenuListener()
		{
			public void onItemSelected(int item) { told.add("selected " + item); if (menu != null) menu.onItemSelected(item); }
			public void onItemHover(int item) { told.add("checked " + item); if (menu != null) menu.onItemHover(item); }
			public void onItemUnhover(int item) { told.add("unchecked " + item); if (menu != null) menu.onItemUnhover(item); }
		};
	}

	@Test
	public void listScreenShowsTheModelAndPassesPressesOn()
	{
		// Two items, each of which gives its name followed by the texts "off" and "on".
		ListModel model = new ListModel()
		{
			public int getItemCount() { return 2; }
			public String[] getItemTexts(int item) { return new String[] {"item" + item, "off", "on"}; }
		};
		MainApp app = new MainApp(null);
		// Only the pressHandler field of this MenuManager is used in this test.
		app.menus = new MenuManager(null, null);
		final List<String> presses = new ArrayList<String>();
		// Each press is written as index, id and pressed state joined by colons, so the item
		// hosted at index 1 and clicked with id "1" gives "1:1:true".
		app.menus.pressHandler = (index, id, pressed) -> presses.add(index + ":" + id + ":" + pressed);
		ListScreen screen = new ListScreen(model, null, app, null, null);
		ListItemScreen item = new ListItemScreen(null, app, null, null);
		item.setHost(screen, 1);
		item.setModel(model);
		item.getController().itemClicked("1");
		assertEquals(Arrays.asList("1:1:true"), presses);
	}

	@Test
	public void dynamicMenuIsRebuiltWhenItsSourceChanges()
	{
		final List<String> names = new ArrayList<String>(Arrays.asList("a"));
		// A one-element array, so the anonymous source and the test can both change the flag.
		final boolean[] changed = {false};
		MenuItemSource source = new MenuItemSource()
		{
			public int getCount() { return names.size(); }
			public String getLabel(int index) { return names.get(index); }
			public String getItem(int index) { return names.get(index); }
			public String getPath(int index) { return names.get(index); }
			// Reports the flag once and clears it, so each time changed[0] is set there is at most
			// one rebuild.
			public boolean hasChanged() { boolean c = changed[0]; changed[0] = false; return c; }
		};
		ConfigListMenu menu = new ConfigListMenu(null, new MainApp(null), null, null, source);
		List<String> told = new ArrayList<String>();
		names.add("b");
		// "b" was added without raising the flag, so the menu keeps the one item it was built with
		// and the click on item 1 below records nothing.
		menu.refreshIfChanged();
		menu.getController().setMenuListener(recording(null, told));
		menu.getController().itemClicked("1");
		changed[0] = true;
		// This refresh sees the raised flag and rebuilds from the two names; the listener is set
		// again on the rebuilt menu's controller before item 1 is clicked, and that click is the
		// only one recorded.
		menu.refreshIfChanged();
		menu.getController().setMenuListener(recording(null, told));
		menu.getController().itemClicked("1");
		assertEquals(Arrays.asList("selected 1"), told);
	}
}
