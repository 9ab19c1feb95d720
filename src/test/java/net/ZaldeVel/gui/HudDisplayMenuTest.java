package net.ZaldeVel.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.ZaldeVel.camera.Speedmeter;
import net.ZaldeVel.camera.StickDisplay;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.StickSettings;

/**
 * The HUD display menu and the stick display sub-menu, run headless (no HUD built).
 */
public class HudDisplayMenuTest
{
	@Test
	public void toggleShowsDisplayAndHidingElsewhereClearsCheckMark()
	{
		HudDisplayMenu menu = new HudDisplayMenu(null, null, null, null);
		List<String> told = new ArrayList<String>();
		// the speedmeter tells the menu of its visibility, written down on the way
		Speedmeter.getInstance().setListener(shown -> {
			told.add("shown " + shown);
			menu.setShowSpeedmeter(shown);
		});
		told.clear();
		menu.getController().setMenuListener(MenusTest.recording(menu, told));
		menu.getController().itemClicked("3");
		Speedmeter.hide();
		// the check mark went with the hiding, so the next click checks and shows it again
		menu.getController().itemClicked("3");
		assertEquals(Arrays.asList("checked 3", "shown true", "shown false", "checked 3", "shown true"), told);
	}

	@Test
	public void sticksAndWindMeterMarkTheirOwnItems()
	{
		HudDisplayMenu menu = new HudDisplayMenu(null, null, null, null);
		List<String> told = new ArrayList<String>();
		menu.getController().setMenuListener(MenusTest.recording(menu, told));
		StickDisplay.show();
		menu.onActiveChanged(true);
		StickDisplay.hide();
		// a click flips the check mark: the sticks' was taken away, the wind meter's is set
		menu.getController().itemClicked("1");
		menu.getController().itemClicked("9");
		assertEquals(Arrays.asList("checked 1", "unchecked 9"), told);
	}

	@Test
	public void stickModeTwoStoresChannelSlots() throws Exception
	{
		String userFiles = ResourcePaths.getUserFilesPath();
		ResourcePaths.setUserFilesPath(Files.createTempDirectory("sticks").toString());
		new StickDisplayListener(null).onItemSelected(1);
		StickSettings s = StickSettings.getInstance();
		ResourcePaths.setUserFilesPath(userFiles);
		// Mode 2: collective on the left stick's Y (slot 0), yaw on its X (slot 1), pitch and roll right.
		assertEquals(0, s.getChannelIndex0());
		assertEquals(3, s.getChannelIndex1());
		assertEquals(2, s.getChannelIndex2());
		assertEquals(1, s.getChannelIndex3());
		assertTrue(s.isChannel0Inverted());
		assertFalse(s.isChannel3Inverted());
	}
}
