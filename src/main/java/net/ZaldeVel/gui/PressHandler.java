package net.ZaldeVel.gui;

/**
 * Receives the presses of a ListScreen's choices.
 */
public interface PressHandler
{
	/**
	 * The choice id of the item at index was pressed (pressed true) or released.
	 */
	public void handlePress(int index, int id, boolean pressed);
}
