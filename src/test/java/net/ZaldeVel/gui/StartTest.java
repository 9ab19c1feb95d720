package net.ZaldeVel.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.resources.ResourcePaths;

/**
 * The start behind the licence check: the window opens with the scene, the player's aircraft and
 * the menus, and closing the application ends the program. Needs a display (CI runs Xvfb).
 */
public class StartTest
{
	@Test
	public void startShowsSceneAircraftAndMenusAndClosingEnds() throws Exception
	{
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
		Path files = Files.createTempDirectory("start");
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), StartTest.class.getName(), files.toString())
			.redirectErrorStream(true).start();
		assertTrue(process.waitFor(240, TimeUnit.SECONDS));
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.exitValue());
		assertTrue(output, output.contains("STARTED"));
		assertTrue(Files.exists(Paths.get(files.toString(), "Application", "Language.xml")));
	}

	/** The program under test: starts the client as AppContext.launch() does after the splash. */
	public static void main(String[] args) throws Exception
	{
		ResourcePaths.setUserFilesPath(args[0]);
		LocaleManager.getInstance().setLanguage("en");
		AppContext context = new AppContext(null);
		context.start();
		for (int i = 0; i < 1800; i++)
		{
			MainApp app = context.getApp();
			if (context.getMenuManager() != null && app.getWorld() != null && app.getWorld().getPlayer() != null
				&& app.getRootNode().hasChild(app.getWorld().getPlayer().getNode()))
			{
				System.out.println("STARTED");
				app.stop();
				break;
			}
			Thread.sleep(100);
		}
		Thread.sleep(60000);
		System.exit(1);
	}
}
