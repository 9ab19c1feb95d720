package net.ZaldeVel.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.network.ConnectionManager;
import net.ZaldeVel.network.ConnectionMode;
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
		assertEquals(16, menu.getController().getItemCount());
		ConnectionManager.getInstance().setMode(ConnectionMode.ONLINE_CLIENT);
		assertFalse(menu.getController().isItemEnabled(5));
		ConnectionManager.getInstance().setMode(ConnectionMode.OFFLINE);
		assertTrue(menu.getController().isItemEnabled(5));
	}

	@Test
	public void listScreenShowsTheModelAndPassesPressesOn()
	{
		ListModel model = new ListModel()
		{
			public int getItemCount() { return 2; }
			public String[] getItemTexts(int item) { return new String[] {"item" + item, "off", "on"}; }
		};
		MainApp app = new MainApp(null);
		app.menus = new MenuManager(null, null);
		final List<String> presses = new ArrayList<String>();
		app.menus.pressHandler = (index, id, pressed) -> presses.add(index + ":" + id + ":" + pressed);
		ListScreen screen = new ListScreen(model, null, app, null, null);
		assertEquals("item1", screen.getController().getItemText(1));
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
		final boolean[] changed = {false};
		MenuItemSource source = new MenuItemSource()
		{
			public int getCount() { return names.size(); }
			public String getLabel(int index) { return names.get(index); }
			public String getItem(int index) { return names.get(index); }
			public String getPath(int index) { return names.get(index); }
			public boolean hasChanged() { boolean c = changed[0]; changed[0] = false; return c; }
		};
		ConfigListMenu menu = new ConfigListMenu(null, new MainApp(null), null, null, source);
		names.add("b");
		menu.refreshIfChanged();
		assertEquals(1, menu.getController().getItemCount());
		changed[0] = true;
		menu.refreshIfChanged();
		assertEquals("b", menu.getController().getItemText(1));
	}
}
