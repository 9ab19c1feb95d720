package net.ZaldeVel.nifty;

/**
 * Listener of a ListPanel. A toggle item reports checking through onItemHover and unchecking
 * through onItemUnhover; every other item reports its selection through onItemSelected.
 */
public interface MenuListener
{
	/**
	 * The item at this position was selected.
	 */
	public void onItemSelected(int item);

	/**
	 * The toggle item at this position was checked.
	 */
	public void onItemHover(int item);

	/**
	 * The toggle item at this position was unchecked.
	 */
	public void onItemUnhover(int item);
}
