/*
 * Checks that values saved by the settings classes and FilterList are read back by a new instance,
 * made through the class's own no-argument constructor as at a program start. Before each test the
 * user files path of ResourcePaths points to a fresh temporary folder, and after it the old path
 * is restored, so tests neither see nor leave real settings.
 */
package net.ZaldeVel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.ZaldeVel.gui.FilterList;
import net.ZaldeVel.resources.ResourcePaths;

/**
 * Settings files: a value saved is the value a new instance (the next start) reads.
 */
public class SettingsFilesTest
{
	@Rule
	public TemporaryFolder	tmp	= new TemporaryFolder();
	private String			oldPath;

	@Before
	public void useTempFolder()
	{
		oldPath = ResourcePaths.getUserFilesPath();
		ResourcePaths.setUserFilesPath(tmp.getRoot().getPath());
	}

	@After
	public void restore()
	{
		ResourcePaths.setUserFilesPath(oldPath);
	}

	/** A new instance, as the next start of the program makes it. */
	static <T> T fresh(final Class<T> c) throws Exception
	{
		// getDeclaredConstructor plus setAccessible reaches a constructor that is not public,
		// giving a new instance instead of a shared one.
		final Constructor<T> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		return k.newInstance();
	}

	private static void store(final String file, final String key, final String value)
	{
		// Writes one key straight into a settings file under the application path, as if a run had
		// saved it.
		final SettingsWriter w = new SettingsWriter(ResourcePaths.getApplicationPath() + file);
		w.writeValue(key, value);
		w.save();
	}

	@Test
	public void savedValuesAreReadAfterRestart() throws Exception
	{
		final VideoSettings video = fresh(VideoSettings.class);
		video.setQualityPercentage(70);
		video.setFpsIndex(3);
		video.saveSettings();
		assertEquals(70, fresh(VideoSettings.class).getQualityPercentage());
		// Frame-rate index 3 reads back as 60 frames per second.
		assertEquals(60, fresh(VideoSettings.class).getFpsValue());
	}

	@Test
	public void viewSettingsSaveKeepsAntialiasing() throws Exception
	{
		store("ViewSettings.xml", "AntialiasingNumber", "4");
		// Saving a freshly loaded ViewSettings must write back the antialiasing number it read, 4.
		fresh(ViewSettings.class).saveSettings();
		assertEquals(4, fresh(ViewSettings.class).getAntialiasingNumber());
	}

	@Test
	public void videoQualityIsClampedWhenLoaded() throws Exception
	{
		store("VideoSettings.xml", "QualityPercentage", "150");
		// A stored quality is clamped on loading to 40..100: 150 reads as 100 and 20 as 40.
		assertEquals(100, fresh(VideoSettings.class).getQualityPercentage());
		store("VideoSettings.xml", "QualityPercentage", "20");
		assertEquals(40, fresh(VideoSettings.class).getQualityPercentage());
	}

	@Test
	public void filterListKeepsFlags()
	{
		final String path = ResourcePaths.getListsPath() + "airportList.xml";
		final FilterList list = new FilterList(path);
		list.setIgnored("Dietersdorf", true);
		list.setFavorite("Hangar", true);
		list.save();
		// A second list read from the same path shows the flags survived the save, each name
		// keeping only its own flag.
		final FilterList read = new FilterList(path);
		assertTrue(read.isIgnored("Dietersdorf"));
		assertFalse(read.isFavorite("Dietersdorf"));
		assertTrue(read.isFavorite("Hangar"));
		assertFalse(read.isIgnored("Hangar"));
		assertTrue(read.hasFavorites());
	}
}
