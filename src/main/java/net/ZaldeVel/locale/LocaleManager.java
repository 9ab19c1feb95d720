package net.ZaldeVel.locale;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

/**
 * Holds the languages (en, de), the text bundle of the current one (helix_&lt;code&gt;.properties
 * under the translation path), stores the choice and tells the Updatable listeners of a change.
 */
public final class LocaleManager
{
	private static final String[] CODES = { "en", "de" };
	private static LocaleManager instance;

	private final ArrayList<Updatable> listeners = new ArrayList<Updatable>();
	private final SettingsWriter store = new SettingsWriter(ResourcePaths.getApplicationPath() + "Language.xml");
	private int language;
	private ResourceBundle bundle;

	private LocaleManager()
	{
		language = Math.max(0, indexOf(store.readString("Language", CODES[0])));
		bundle = loadBundle(CODES[language]);
	}

	public static LocaleManager getInstance()
	{
		if (instance == null)
		{
			instance = new LocaleManager();
		}
		return instance;
	}

	/** Whether a language has been chosen and stored (false on the first start). */
	public boolean isLanguageStored()
	{
		return store.readString("Language", null) != null;
	}

	public void addListener(Updatable listener)
	{
		listeners.add(listener);
	}

	public ResourceBundle getBundle()
	{
		return bundle;
	}

	/** The code of the current language, "en" or "de". */
	public String getLanguage()
	{
		return CODES[language];
	}

	/** The language codes, in index order. */
	public String[] getLanguages()
	{
		return CODES.clone();
	}

	public int getLanguageCount()
	{
		return CODES.length;
	}

	public String getLanguageCode(int index)
	{
		return CODES[index];
	}

	/** Selects the language by its code; an unknown code changes nothing. */
	public void setLanguage(String code)
	{
		int index = indexOf(code);
		if (index >= 0)
		{
			setLanguage(index);
		}
	}

	/**
	 * Selects the language by index, stores it and tells every listener.
	 */
	public void setLanguage(int index)
	{
		language = index;
		bundle = loadBundle(CODES[index]);
		store.writeValue("Language", CODES[index]);
		store.save();
		for (Updatable listener : new ArrayList<Updatable>(listeners))
		{
			listener.update();
		}
	}

	private static int indexOf(String code)
	{
		for (int i = 0; i < CODES.length; i++)
		{
			if (CODES[i].equals(code))
			{
				return i;
			}
		}
		return -1;
	}

	private static ResourceBundle loadBundle(String code)
	{
		String file = ResourcePaths.getTranslationPath() + "helix_" + code + ".properties";
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			return new PropertyResourceBundle(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Missing texts " + file, e);
		}
	}
}
