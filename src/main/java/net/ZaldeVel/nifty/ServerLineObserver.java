package net.ZaldeVel.nifty;

/**
 * Told when a line of the session list is selected.
 */
public interface ServerLineObserver
{
	/**
	 * The line with this index (its position in the list) was selected.
	 */
	public void onServerSelected(int index);
}
