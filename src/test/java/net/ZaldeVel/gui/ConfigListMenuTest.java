/*
 * Checks that clicking items of ConfigListMenu loads a controller configuration file onto the
 * Transmitter. The clicked file's ChannelAxis values must also be stored in OptionSettings.xml,
 * and with two clicks the later one must win.
 */
package net.ZaldeVel.gui;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.Transmitter;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.SettingsWriter;

public class ConfigListMenuTest
{
	/** Choosing a saved controller configuration sets its axes on the Transmitter and stores them. */
	@Test
	public void choosingAConfigurationSetsAndStoresItsAxes() throws Exception
	{
		// Sends the user files to a fresh temporary folder, so the controller files written below
		// start in an empty place.
		ResourcePaths.setUserFilesPath(Files.createTempDirectory("configs").toString());
		String[] names = { "PadA.xml", "PadB.xml" };
		for (int n = 0; n < 2; n++)
		{
			SettingsWriter file = new SettingsWriter(ResourcePaths.getControllerPath() + names[n]);
			for (int c = 0; c < 4; c++)
				file.writeValue("ChannelAxis" + c, String.valueOf(n == 0 ? c : 3 - c));
			file.save();
		}
		MenuItemSource source = new MenuItemSource()
		{
			public int getCount() { return 2; }
			public String getLabel(int index) { return names[index]; }
			public String getItem(int index) { return names[index]; }
			public String getPath(int index) { return names[index]; }
			public boolean hasChanged() { return false; }
		};
		ConfigListMenu menu = new ConfigListMenu(new AppContext(null), new MainApp(null), null, null, source);
		menu.getController().itemClicked("0");
		// Index 1 is clicked after index 0, so PadB must be the one in effect: channel 0 is
		// expected on axis 3.
		menu.getController().itemClicked("1");
		// A new SettingsWriter reads the file from disk, so this checks what the menu saved rather
		// than state held in memory.
		SettingsWriter stored = new SettingsWriter(ResourcePaths.getApplicationPath() + "OptionSettings.xml");
		for (int c = 0; c < 4; c++)
		{
			assertEquals(3 - c, Transmitter.getInstance().getChannelAxis(c));
			assertEquals(3 - c, stored.readInt("ChannelAxis" + c, false, -1));
		}
	}
}
