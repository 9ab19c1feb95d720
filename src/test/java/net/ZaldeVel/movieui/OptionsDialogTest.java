/*
 * Points user files at a JUnit temporary folder and clears the OptionSettings singleton before and
 * after each test. It then writes values through OptionSettings and calls the static restore
 * methods of the camera and wind dialogs, which apply them to camera 1's CameraController and to a
 * Helicopter.
 */
package net.ZaldeVel.movieui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.scene.SceneSettings;
import net.ZaldeVel.settings.OptionSettings;

/**
 * The options dialogs' stored values are what the program applies on the next start.
 */
public class OptionsDialogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String oldPath;

	@Before
	public void useTempFolder() throws Exception
	{
		oldPath = ResourcePaths.getUserFilesPath();
		ResourcePaths.setUserFilesPath(tmp.getRoot().getPath());
		resetOptionSettings();
	}

	@After
	public void restore() throws Exception
	{
		ResourcePaths.setUserFilesPath(oldPath);
		resetOptionSettings();
	}

	/** Forgets the loaded file, as a new start does. */
	private static void resetOptionSettings() throws Exception
	{
		final Field instance = OptionSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void storedCameraConfigurationConfiguresCameraOne() throws Exception
	{
		OptionSettings.getInstance().writeBoolean("CameraFollow", true);
		OptionSettings.getInstance().save();
		// save writes the file and the reset drops the cached object, so restore reads
		// CameraFollow from disk as on a new start.
		resetOptionSettings();
		CameraConfigDialog.restore();
		assertTrue(CameraController.getInstance(1).isFollowing());

		// This value is only written, not saved; restore still sees false because it reads the
		// same settings object in memory.
		OptionSettings.getInstance().writeBoolean("CameraFollow", false);
		CameraConfigDialog.restore();
		assertFalse(CameraController.getInstance(1).isFollowing());
		// a camera that does not follow stands at eye height above the origin
		assertEquals(SceneSettings.getEyeHeight(), CameraController.getInstance(1).getPosition().getY(), 1e-6f);
	}

	@Test
	public void windBlowsFromTheStoredDirection()
	{
		OptionSettings.getInstance().writeValue("WindSpeed", "5");
		OptionSettings.getInstance().writeValue("WindDirection", "90");
		final Helicopter heli = new Helicopter();
		WindSelectionDialog.restore(heli);
		// A wind speed of 5 from direction 90 gives an offset with x = -5 and z = 0: the whole
		// speed lies on the x axis, toward negative x.
		assertEquals(-5f, heli.getOffset().getX(), 1e-5f);
		assertEquals(0f, heli.getOffset().getZ(), 1e-5f);
	}
}
