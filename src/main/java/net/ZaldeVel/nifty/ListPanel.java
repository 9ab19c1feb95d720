package net.ZaldeVel.nifty;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.NiftyMethodInvoker;
import de.lessvoid.nifty.builder.HoverEffectBuilder;
import de.lessvoid.nifty.builder.LayerBuilder;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import java.util.ArrayList;
import java.util.List;

import net.ZaldeVel.gui.WidthProvider;

/**
 * A Nifty panel of menu items: plain items, separators (disabled items), toggle items with a
 * check mark and items that open another ListPanel as sub-menu. The items are kept here; the
 * panel's elements are built in the menu layer of the screen while it is shown. The width is
 * the size its WidthProvider gives.
 */
public class ListPanel
{
	/** Height of one item in pixels. */
	public static final int ITEM_HEIGHT = 22;

	private static final String LAYER = "listPanelLayer";
	private static final List<ListPanel> shown = new ArrayList<ListPanel>();
	private static int serial = 0;

	private final Nifty nifty;
	private final Screen screen;
	private final WidthProvider sizer;
	private final String id = "listPanel" + (serial++);
	private final List<Item> items = new ArrayList<Item>();
	private MenuListener listener;
	private ListPanel owner;
	private ListPanel openSub;
	private Element element;
	private int builds;
	private int x;
	private int y;

	/** One entry of the panel. */
	private static final class Item
	{
		String text;
		boolean enabled;
		ListPanel sub;
		boolean toggle;
		boolean checked;
		boolean keepOpen;
	}

	/**
	 * Creates an empty panel; visible shows it at once in the top left corner.
	 */
	public ListPanel(Nifty nifty, Screen screen, boolean visible, WidthProvider sizer)
	{
		this.nifty = nifty;
		this.screen = screen;
		this.sizer = sizer;
		if (visible)
			show(0, 0);
	}

	/**
	 * Adds an item; a sub-menu opens when the item is chosen.
	 */
	public final void addItem(String text, boolean enabled, ListPanel subMenu)
	{
		addItemWithFlags(text, enabled, subMenu, false, false, false);
	}

	/**
	 * Adds an item that toggles its check mark when toggle is true.
	 */
	public final void addToggleItem(String text, boolean enabled, ListPanel subMenu,
	 boolean toggle, boolean checked)
	{
		addItemWithFlags(text, enabled, subMenu, toggle, checked, false);
	}

	/**
	 * Adds an item; keepOpen leaves the menu open after the item was chosen.
	 */
	public final void addItemWithFlags(String text, boolean enabled, ListPanel subMenu,
	 boolean toggle, boolean checked, boolean keepOpen)
	{
		Item item = new Item();
		item.text = text;
		item.enabled = enabled;
		item.sub = subMenu;
		item.toggle = toggle;
		item.checked = checked;
		item.keepOpen = keepOpen;
		items.add(item);
		if (subMenu != null)
			subMenu.owner = this;
		refresh();
	}

	public final void setItemText(int index, String text)
	{
		if (index >= 0 && index < items.size())
		{
			items.get(index).text = text;
			refresh();
		}
	}

	public final void setItemEnabled(int index, boolean enabled)
	{
		if (index >= 0 && index < items.size())
		{
			items.get(index).enabled = enabled;
			refresh();
		}
	}

	/**
	 * Sets a check mark without telling the listener; positions outside the list are ignored.
	 */
	public final void setItemChecked(int index, boolean checked)
	{
		if (index >= 0 && index < items.size())
		{
			items.get(index).checked = checked;
			refresh();
		}
	}

	/**
	 * Checks the item at position value and unchecks all others.
	 */
	public final void setValue(int value)
	{
		for (int i = 0; i < items.size(); i++)
			items.get(i).checked = (i == value);
		refresh();
	}

	public final void setMenuListener(MenuListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Height of all items in pixels.
	 */
	public final int getHeight()
	{
		return items.size() * ITEM_HEIGHT;
	}

	/**
	 * Width in pixels, given by the WidthProvider.
	 */
	public final int getWidth()
	{
		return sizer.getItemWidth();
	}

	public final boolean isVisible()
	{
		return shown.contains(this);
	}

	/**
	 * Number of panels shown now.
	 */
	public static int getVisibleCount()
	{
		return shown.size();
	}

	/**
	 * Hides every panel shown.
	 */
	public static void hideAll()
	{
		while (!shown.isEmpty())
			shown.get(0).hide();
	}

	/**
	 * Shows the panel with its top left corner at x, y (pixels).
	 */
	public final void show(int x, int y)
	{
		this.x = x;
		this.y = y;
		if (!shown.contains(this))
			shown.add(this);
		refresh();
		showBlocker(true);
	}

	/**
	 * Hides the panel and its open sub-menu.
	 */
	public final void hide()
	{
		if (openSub != null)
			openSub.hide();
		openSub = null;
		shown.remove(this);
		removeElement();
		if (shown.isEmpty())
			showBlocker(false);
	}

	/**
	 * Hides the panel for good and drops its items.
	 */
	public final void dispose()
	{
		hide();
		items.clear();
		listener = null;
	}

	/**
	 * Chooses the item at index as a click does: opens its sub-menu, or flips a toggle item and
	 * tells onItemHover (checked) or onItemUnhover (unchecked), or tells onItemSelected. Disabled
	 * items do nothing.
	 */
	final void select(int index)
	{
		if (index < 0 || index >= items.size() || !items.get(index).enabled)
			return;
		Item item = items.get(index);
		if (item.sub != null)
		{
			openSubMenu(index);
			return;
		}
		if (item.toggle)
		{
			item.checked = !item.checked;
			refresh();
		}
		else if (!item.keepOpen)
			root().hide();
		if (listener == null)
			return;
		if (!item.toggle)
			listener.onItemSelected(index);
		else if (item.checked)
			listener.onItemHover(index);
		else
			listener.onItemUnhover(index);
	}

	/**
	 * Click on an item row (called by Nifty).
	 */
	public void itemClicked(String index)
	{
		select(Integer.parseInt(index));
	}

	/**
	 * Mouse over an item row (called by Nifty): opens its sub-menu or closes another one.
	 */
	public void itemHovered(String index)
	{
		int i = Integer.parseInt(index);
		if (i < items.size() && items.get(i).sub != null && items.get(i).enabled)
			openSubMenu(i);
		else if (openSub != null)
		{
			openSub.hide();
			openSub = null;
		}
	}

	private void openSubMenu(int index)
	{
		ListPanel sub = items.get(index).sub;
		if (openSub == sub && sub.isVisible())
			return;
		if (openSub != null)
			openSub.hide();
		openSub = sub;
		sub.show(x + getWidth(), y + index * ITEM_HEIGHT);
	}

	private ListPanel root()
	{
		ListPanel root = this;
		while (root.owner != null && root.owner.isVisible())
			root = root.owner;
		return root;
	}

	private void removeElement()
	{
		if (element != null)
			element.markForRemoval();
		element = null;
	}

	/**
	 * Builds the panel's elements again while it is shown.
	 */
	private void refresh()
	{
		if (!isVisible() || nifty == null)
			return;
		removeElement();
		final String font = FontRegistry.getInstance().getDefaultFont();
		final int width = getWidth();
		PanelBuilder panel = new PanelBuilder(id + "-" + (builds++));
		panel.childLayoutVertical();
		panel.x(x + "px");
		panel.y(y + "px");
		panel.width(width + "px");
		panel.height(getHeight() + "px");
		panel.backgroundColor("#202830f0");
		panel.visibleToMouse(true);
		for (Item item : items)
		{
			PanelBuilder row = new PanelBuilder();
			row.childLayoutHorizontal();
			row.width("100%");
			row.height(ITEM_HEIGHT + "px");
			row.visibleToMouse(true);
			if (item.enabled)
				row.onHoverEffect(new HoverEffectBuilder("colorBar")
				{
					{
						effectParameter("color", "#5070a0c0");
					}
				});
			PanelBuilder check = new PanelBuilder();
			check.width("8px");
			check.height("8px");
			check.valignCenter();
			check.marginLeft("6px");
			check.marginRight("6px");
			check.backgroundColor(item.checked ? "#e0e0e0ff" : "#00000000");
			row.panel(check);
			TextBuilder label = new TextBuilder();
			label.text(item.text);
			label.font(font);
			label.color(item.enabled ? "#ffffffff" : "#808080ff");
			label.width(Math.max(0, width - 34) + "px");
			label.height("100%");
			label.textHAlignLeft();
			row.text(label);
			TextBuilder arrow = new TextBuilder();
			arrow.text(item.sub != null ? ">" : "");
			arrow.font(font);
			arrow.width("14px");
			arrow.height("100%");
			row.text(arrow);
			panel.panel(row);
		}
		element = panel.build(nifty, screen, layer(nifty, screen));
		for (int i = 0; i < items.size(); i++)
		{
			Element row = element.getChildren().get(i);
			row.getElementInteraction().getPrimary().setOnClickMethod(
			 new NiftyMethodInvoker(nifty, "itemClicked(" + i + ")", this));
			row.getElementInteraction().setOnMouseOver(
			 new NiftyMethodInvoker(nifty, "itemHovered(" + i + ")", this));
			// an open sub-menu moves along with a new width and stays on top
			if (openSub != null && items.get(i).sub == openSub)
				openSub.show(x + width, y + i * ITEM_HEIGHT);
		}
	}

	/**
	 * The layer of the screen that holds the menus; its first child is the full screen panel
	 * that closes all menus when clicked beside them.
	 */
	public static Element layer(Nifty nifty, Screen screen)
	{
		Element layer = screen.findElementById(LAYER);
		if (layer == null)
		{
			LayerBuilder builder = new LayerBuilder(LAYER);
			builder.childLayoutAbsolute();
			PanelBuilder blocker = new PanelBuilder(LAYER + "-blocker");
			blocker.x("0px");
			blocker.y("0px");
			blocker.width("100%");
			blocker.height("100%");
			blocker.visibleToMouse(true);
			blocker.visible(false);
			builder.panel(blocker);
			layer = builder.build(nifty, screen, screen.getRootElement());
			layer.getChildren().get(0).getElementInteraction().getPrimary().setOnClickMethod(
			 new NiftyMethodInvoker(nifty, "hideAll()", new ListPanel(null, null, false, null)));
		}
		return layer;
	}

	private void showBlocker(boolean visible)
	{
		if (nifty == null)
			return;
		Element blocker = layer(nifty, screen).getChildren().get(0);
		if (blocker.isVisible() != visible)
			blocker.setVisible(visible);
	}
}
