/*
 * Points user files at a JUnit temporary folder and clears the ViewSettings singleton before and
 * after each test. Values are stored through GlobalSettingsDialog.store and then read back from a
 * new instance made through the private constructor, as on a new start.
 */
package net.ZaldeVel.movieui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.ViewSettings;

/**
 * The global settings dialog's OK: every control's value reaches ViewSettings.applySettings in
 * its place and is what the next start reads.
 */
public class GlobalSettingsDialogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String oldPath;

	@Before
	public void useTempFolder() throws Exception
	{
		oldPath = ResourcePaths.getUserFilesPath();
		ResourcePaths.setUserFilesPath(tmp.getRoot().getPath());
		resetViewSettings();
	}

	@After
	public void restore() throws Exception
	{
		ResourcePaths.setUserFilesPath(oldPath);
		resetViewSettings();
	}

	private static void resetViewSettings() throws Exception
	{
		// Clearing the static field keeps a ViewSettings object from one test out of the next.
		final Field instance = ViewSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A ViewSettings read from the file, as on the next start. */
	private static ViewSettings nextStart() throws Exception
	{
		final Constructor<ViewSettings> c = ViewSettings.class.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	@Test
	public void eachOptionRowIsStoredAsItsOwnSetting() throws Exception
	{
		// Each pass sets exactly one option true, so a value stored in the wrong row shows up as a
		// mismatch whose message names that row's key.
		for (int row = 0; row < CheckOptionRow.KEYS.length; row++)
		{
			final boolean[] options = new boolean[CheckOptionRow.KEYS.length];
			options[row] = true;
			// The fixed arguments come back as antialiasing 4, vsync on, 60 fps, sun off and
			// display mode 2, and the last argument 3 comes back as anisotropy factor 8.
			GlobalSettingsDialog.store(4, true, 60, false, options, 2, 3);
			final ViewSettings next = nextStart();
			assertArrayEquals(CheckOptionRow.KEYS[row], options, GlobalSettingsDialog.options(next));
			assertEquals(true, next.isVSync());
			assertEquals(false, next.isShowSun());
			assertEquals(4, next.getAntialiasingNumber());
			assertEquals(60, next.getMaxFpsAsInteger());
			assertEquals(2, next.getFullscreenDisplayMode());
			assertEquals(8, next.getAnisotropyFactor());
		}
	}
}
