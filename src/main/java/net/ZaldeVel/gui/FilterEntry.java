package net.ZaldeVel.gui;

/**
 * Plain data structure holding the ignore and favorite flags of a name.
 */
final class FilterEntry
{
	public boolean ignored = false;
	public boolean favorite = false;

	/**
	 * Creates an entry with both flags cleared.
	 */
	public FilterEntry(FilterList list)
	{
		super();
	}
}
