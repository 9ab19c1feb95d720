package net.ZaldeVel.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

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
		menu.getController().itemClicked("3");
		assertTrue(Speedmeter.getInstance().isShown());
		assertTrue(menu.getController().isItemChecked(3));
		Speedmeter.hide();
		assertFalse(menu.getController().isItemChecked(3));
	}

	@Test
	public void sticksAndWindMeterMarkTheirOwnItems()
	{
		HudDisplayMenu menu = new HudDisplayMenu(null, null, null, null);
		StickDisplay.show();
		assertTrue(menu.getController().isItemChecked(1));
		assertFalse(menu.getController().isItemChecked(9));
		menu.onActiveChanged(true);
		assertTrue(menu.getController().isItemChecked(9));
		StickDisplay.hide();
		assertFalse(menu.getController().isItemChecked(1));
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
