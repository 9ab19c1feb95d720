/*
 * Points the user files at a temporary folder, switches the LocaleManager singleton between
 * languages and checks the bundle text, the number of listener calls and the Language.xml read
 * back through SettingsWriter.
 */
package net.ZaldeVel.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;
import java.util.Set;

import org.junit.Test;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

public class LocaleManagerTest
{
	/**
	 * A language change loads the other bundle, stores the choice and tells every listener; both
	 * bundles hold the same keys.
	 */
	@Test
	public void switchLoadsBundleStoresAndNotifies() throws Exception
	{
		ResourcePaths.setUserFilesPath(Files.createTempDirectory("locale").toString());
		LocaleManager locale = LocaleManager.getInstance();
		// An array, so the listener lambda can count.
		int[] updates = new int[1];
		locale.addListener(() -> updates[0]++);

		locale.setLanguage("en");
		String english = locale.getBundle().getString("menuBarOptions");
		Set<String> englishKeys = locale.getBundle().keySet();
		locale.setLanguage("de");

		// Two updates: the switch to "en" and the switch to "de" are each reported once.
		assertEquals(2, updates[0]);
		assertEquals("de", locale.getLanguage());
		assertNotEquals(english, locale.getBundle().getString("menuBarOptions"));
		assertEquals(englishKeys, locale.getBundle().keySet());
		assertEquals("de", new SettingsWriter(ResourcePaths.getApplicationPath() + "Language.xml").readString("Language", null));

		// "fr" is refused: the language stays "de" and no listener is called.
		locale.setLanguage("fr");
		assertEquals("de", locale.getLanguage());
		assertEquals(2, updates[0]);
	}
}
