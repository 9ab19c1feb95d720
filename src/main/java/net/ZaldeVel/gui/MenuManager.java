package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.NiftyMethodInvoker;
import de.lessvoid.nifty.builder.HoverEffectBuilder;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import java.util.ArrayList;
import java.util.List;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.locale.Updatable;
import net.ZaldeVel.movieui.AboutPopup;
import net.ZaldeVel.movieui.JoinSessionPopup;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.nifty.NiftyScreenController;

/**
 * The menus of the main screen and the menu bar at its top that opens them. Menus are
 * registered under their ids (10 options, 11 HUD display, 12 recent paths, 13 configurations);
 * the bar shows one button per registered menu in id order, then the action buttons (join
 * session, about).
 */
public final class MenuManager
	implements Updatable
{
	public static final int OPTIONS_MENU = 10;
	public static final int HUD_MENU = 11;
	public static final int PATH_MENU = 12;
	public static final int CONFIG_MENU = 13;
	private static final String[] MENU_KEYS = {"menuBarOptions", "menuBarDisplay", "menuBarRecent",
	 "menuBarConfigurations"};

	/** Receives the presses of ListScreens; none when null. */
	public PressHandler pressHandler = null;

	private final Nifty nifty;
	private final Screen screen;
	private final List<DynamicMenu> dynamicMenus = new ArrayList<DynamicMenu>();
	private final List<String> buttonKeys = new ArrayList<String>();
	private final List<Runnable> buttonActions = new ArrayList<Runnable>();
	private Element bar;
	private int builds;

	/**
	 * Creates the manager; nifty and screen may be null when nothing is shown.
	 */
	public MenuManager(Nifty nifty, Screen screen)
	{
		this.nifty = nifty;
		this.screen = screen;
		LocaleManager.getInstance().addListener(this);
	}

	/**
	 * Creates the options, HUD display, recent paths and configurations menus and the bar. Call it
	 * once the manager is reachable through app.context.getMenuManager().
	 */
	public final void buildMenus(AppContext context, MainApp app, MenuItemSource configs,
	 MenuItemSource recentPaths)
	{
		OptionsMenu optionsMenu = new OptionsMenu(context, app, nifty, screen);
		optionsMenu.onInit();
		registerMenu(OPTIONS_MENU, optionsMenu.getController());
		HudDisplayMenu hudDisplayMenu = new HudDisplayMenu(context, app, nifty, screen);
		hudDisplayMenu.onInit();
		registerMenu(HUD_MENU, hudDisplayMenu.getController());
		dynamicMenus.add(new PathSelector(context, app, nifty, screen, recentPaths));
		dynamicMenus.add(new ConfigListMenu(context, app, nifty, screen, configs));
		addButton("joinSession", () -> new JoinSessionPopup(app));
		addButton("about", () -> new AboutPopup(app));
	}

	/**
	 * Registers the menu that the bar opens for this id.
	 */
	public final void registerMenu(int menuId, ListPanel menu)
	{
		NiftyScreenController.getInstance().registerMenu(menuId, menu);
	}

	/**
	 * Adds a bar button that runs the action; its text is the bundle text of textKey.
	 */
	public final void addButton(String textKey, Runnable action)
	{
		buttonKeys.add(textKey);
		buttonActions.add(action);
		refresh();
	}

	/**
	 * Opens the menu registered under the id below the bar at x, or closes it when it is open.
	 */
	public final void openMenu(int menuId, int x)
	{
		for (DynamicMenu menu : dynamicMenus)
			menu.refreshIfChanged();
		ListPanel menu = NiftyScreenController.getInstance().getMenu(menuId);
		boolean open = menu != null && menu.isVisible();
		ListPanel.hideAll();
		if (menu != null && !open)
			menu.show(x, ListPanel.ITEM_HEIGHT);
	}

	/**
	 * Click on the bar button at this position (called by Nifty).
	 */
	public void barClicked(String index)
	{
		int i = Integer.parseInt(index);
		Integer[] ids = NiftyScreenController.getInstance().getMenuIds();
		if (i < ids.length)
			openMenu(ids[i].intValue(), bar.getChildren().get(i).getX());
		else
		{
			ListPanel.hideAll();
			buttonActions.get(i - ids.length).run();
		}
	}

	/**
	 * Builds the bar again with the registered menus and the current language.
	 */
	public final void refresh()
	{
		if (nifty == null)
			return;
		if (bar != null)
			bar.markForRemoval();
		List<String> keys = new ArrayList<String>();
		for (Integer id : NiftyScreenController.getInstance().getMenuIds())
		{
			int key = id.intValue() - OPTIONS_MENU;
			keys.add(key >= 0 && key < MENU_KEYS.length ? MENU_KEYS[key] : "");
		}
		keys.addAll(buttonKeys);
		String font = FontRegistry.getInstance().getDefaultFont();
		PanelBuilder panel = new PanelBuilder("menuBar-" + (builds++));
		panel.childLayoutHorizontal();
		panel.x("0px");
		panel.y("0px");
		panel.width("100%");
		panel.height(ListPanel.ITEM_HEIGHT + "px");
		panel.backgroundColor("#202830e0");
		panel.visibleToMouse(true);
		for (String key : keys)
		{
			String label = key.length() > 0 ? LocaleManager.getInstance().getBundle().getString(key) : "";
			TextBuilder text = new TextBuilder();
			text.text(label);
			text.font(font);
			text.color("#ffffffff");
			text.width((int) Math.ceil(FontRegistry.getInstance().getTextWidth(label)) + 24 + "px");
			text.height("100%");
			text.visibleToMouse(true);
			text.onHoverEffect(new HoverEffectBuilder("colorBar")
			{
				{
					effectParameter("color", "#5070a0c0");
				}
			});
			panel.text(text);
		}
		bar = panel.build(nifty, screen, ListPanel.layer(nifty, screen));
		for (int i = 0; i < keys.size(); i++)
			bar.getChildren().get(i).getElementInteraction().getPrimary().setOnClickMethod(
			 new NiftyMethodInvoker(nifty, "barClicked(" + i + ")", this));
	}

	/**
	 * Relabels the bar after a language change.
	 */
	@Override
	public final void update()
	{
		refresh();
	}
}
