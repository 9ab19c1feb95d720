package net.ZaldeVel.gui;

/**
 * Content of a DynamicMenu: its items in order and whether they changed since the last look.
 */
public interface MenuItemSource
{
	/**
	 * Number of items.
	 */
	public int getCount();

	/**
	 * Text shown for the item.
	 */
	public String getLabel(int index);

	/**
	 * The item itself, as passed to AppContext.selectConfig.
	 */
	public String getItem(int index);

	/**
	 * The path of the item, with "/" separators.
	 */
	public String getPath(int index);

	/**
	 * True once after the items changed.
	 */
	public boolean hasChanged();
}
