package net.ZaldeVel.rotor;

/**
 * Items that a ListScreen shows. The first text of an item is its label, the others are the
 * choices its sub-menu offers.
 */
public interface ListModel
{
	/**
	 * Number of items.
	 */
	public int getItemCount();

	/**
	 * Texts of the item: label first, then its choices.
	 */
	public String[] getItemTexts(int item);
}
