package net.ZaldeVel.gui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

import net.ZaldeVel.settings.SettingsWriter;

/**
 * Data structure for remembering user choices on items to ignore
 * on listing. Also holds the favorites.
 */
public final class FilterList
	extends SettingsWriter
{
	private HashMap entries = null;
	private boolean anyFavorite = false;

	/**
	 * Reads the ignore and favorite flags of every non-empty "Name" element.
	 */
	public FilterList(String filePath)
	{
		super(filePath);

		entries = new HashMap();

		Element entry;
		List list = root.getChildren("Name");

		for (Iterator i = list.iterator(); i.hasNext();)
		{
			String value = (entry = (Element) i.next()).getText().trim();

			if (!value.equalsIgnoreCase(""))
			{
				FilterEntry newEntry = new FilterEntry(this);

				try { newEntry.ignored = entry.getAttribute("Ignore").getBooleanValue(); }
				catch (Exception ex) {}
				try { newEntry.favorite = entry.getAttribute("Favorite").getBooleanValue(); }
				catch (Exception ex) {}

				entries.put(value, newEntry);
				if (newEntry.favorite) anyFavorite = true;
			}
		}
	}

	/**
	 * Sets the ignore flag of a name, adding the name if needed.
	 */
	public final void setIgnored(String locationName, boolean newValue)
	{
		if (entries.containsKey(locationName))
		{
			((FilterEntry) entries.get(locationName)).ignored = newValue;
		}
		else
		{
			FilterEntry entry = new FilterEntry(this);
			entry.ignored = newValue;
			entries.put(locationName, entry);
		}
	}

	/**
	 * Sets the favorite flag of a name, adding the name if needed.
	 */
	public final void setFavorite(String locationName, boolean newValue)
	{
		if (entries.containsKey(locationName))
		{
			((FilterEntry) entries.get(locationName)).favorite = newValue;
		}
		else
		{
			FilterEntry entry = new FilterEntry(this);
			entry.favorite = newValue;
			entries.put(locationName, entry);
		}

		anyFavorite = false;
		for (Iterator i = entries.values().iterator(); i.hasNext();)
			if (((FilterEntry) i.next()).favorite) anyFavorite = true;
	}

	/**
	 * Returns true when the name passed in is marked as ignored.
	 */
	public final boolean isIgnored(String locationName)
	{
		boolean value = false;
		if (entries.containsKey(locationName))
		{
			value = ((FilterEntry) entries.get(locationName)).ignored;
		}

		return value;
	}

	/**
	 * Returns true when the name passed in is marked as favorite.
	 */
	public final boolean isFavorite(String locationName)
	{
		boolean value = false;
		if (entries.containsKey(locationName))
		{
			value = ((FilterEntry) entries.get(locationName)).favorite;
		}

		return value;
	}

	public final void save()
	{
		beginDocument();

		Set keys = entries.keySet();
		Iterator keyIterator = keys.iterator();

		while (keyIterator.hasNext())
		{
			String key = (String) keyIterator.next();

			addElement("Name", key, "Ignore", ((FilterEntry) entries.get(key)).ignored,
			 "Favorite", ((FilterEntry) entries.get(key)).favorite);
		}

		closeDocument();
	}

	public final boolean hasFavorites()
	{
		return anyFavorite;
	}
}
