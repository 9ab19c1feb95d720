package net.ZaldeVel.gui;

/**
 * Host of ListItemScreens: told when a choice of one of its items is pressed.
 */
public interface ListItemHost
{
	/**
	 * The choice id of the item at index was pressed.
	 */
	public void onPress(int index, int id);
}
