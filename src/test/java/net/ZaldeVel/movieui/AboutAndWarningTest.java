/*
 * Starts the client in a child JVM whose PATH begins with a temporary folder holding a
 * shell-script xdg-open, so each page the client opens is added as a line to a file there. The
 * child waits for the menu manager, the world and the player. It then does each Nifty action
 * inside app.enqueue(...).get(), which runs the action on the render thread and blocks until it is
 * done, with sleeps between the steps. It prints marker lines, and the parent checks them, the
 * stored OptionSettings.xml and the number of lines in the browser file.
 */
package net.ZaldeVel.movieui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;

import com.jme3.input.AbstractJoystick;
import com.jme3.input.DefaultJoystickAxis;
import com.jme3.input.Joystick;
import com.jme3.input.JoystickAxis;

import de.lessvoid.nifty.controls.Button;
import de.lessvoid.nifty.controls.CheckBox;
import de.lessvoid.nifty.elements.Element;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.gui.MenuManager;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.NiftyScreenController;
import net.ZaldeVel.nifty.PopupManager;
import net.ZaldeVel.resources.ResourcePaths;

/**
 * The About popup's order button opens the browser once and OK closes it; the five-channel
 * warning's "don't show again" is stored and the next stick-curves choice shows no warning. Runs
 * the client behind the licence check with an xdg-open that writes down the pages it is given.
 * Needs a display (CI runs Xvfb).
 */
public class AboutAndWarningTest
{
	@Test
	public void orderOpensOnceOkClosesAndDontShowAgainIsStored() throws Exception
	{
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
		Path dir = Files.createTempDirectory("about");
		Path browser = dir.resolve("xdg-open");
		// The script appends its first argument as one line to a file named opened.
		Files.writeString(browser, "#!/bin/sh\necho \"$1\" >> " + dir.resolve("opened") + "\n");
		browser.toFile().setExecutable(true);
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), AboutAndWarningTest.class.getName(), dir.resolve("files").toString());
		// Putting the folder first in PATH makes this script the xdg-open that the child finds.
		builder.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
		Process process = builder.redirectErrorStream(true).start();
		// The child gets up to 240 seconds, and its output is passed as the assertion message so
		// that a failure shows what it printed.
		assertTrue(process.waitFor(240, TimeUnit.SECONDS));
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.exitValue());
		assertTrue(output, output.contains("ABOUT OPEN false"));
		assertTrue(output, output.contains("WARNING true"));
		String stored = Files.readString(dir.resolve("files/Application/OptionSettings.xml"));
		// (?s) lets the dot match line breaks; the stored false must follow the key within 20
		// characters, whatever markup lies between them.
		assertTrue(stored, stored.matches("(?s).*FiveChannelWarning.{0,20}false.*"));
		assertTrue(output, output.contains("WARNING AGAIN false"));
		Thread.sleep(500);
		// The script runs outside the JVM, so the count is taken after a short wait; one line is
		// expected although the order button was activated twice.
		assertEquals(1, Files.readAllLines(dir.resolve("opened")).size());
	}

	/** The program under test: the client as AppContext.launch() starts it after the splash. */
	public static void main(String[] args) throws Exception
	{
		ResourcePaths.setUserFilesPath(args[0]);
		LocaleManager.getInstance().setLanguage("en");
		AppContext context = new AppContext(null);
		context.start();
		MainApp app = context.getApp();
		while (context.getMenuManager() == null || app.getWorld() == null || app.getWorld().getPlayer() == null)
			Thread.sleep(100);
		app.enqueue(() -> {
			new AboutPopup(app);
			// a controller with a fifth axis for the throttle
			app.getInputManager().setJoysticks(new Joystick[] { fiveAxes(app) });
			return null;
		}).get();
		Thread.sleep(1000);
		app.enqueue(() -> {
			Element about = app.getNifty().findPopupByName("popupAbout");
			// The order button is activated twice, and then OK; the parent checks that the browser
			// saw one page, and this process prints whether the popup is still shown.
			about.findNiftyControl("aboutButtonYeah", Button.class).activate();
			about.findNiftyControl("aboutButtonYeah", Button.class).activate();
			about.findNiftyControl("aboutButtonOk", Button.class).activate();
			return null;
		}).get();
		Thread.sleep(1000);
		System.out.println("ABOUT OPEN " + PopupManager.getInstance().isPopupShown("popupAbout"));
		chooseStickCurves(app);
		// Waits up to 100 times 100 ms for the warning popup and stops early once it is shown.
		for (int i = 0; i < 100 && !PopupManager.getInstance().isPopupShown("popupWarning"); i++)
			Thread.sleep(100);
		System.out.println("WARNING " + PopupManager.getInstance().isPopupShown("popupWarning"));
		Thread.sleep(1000);
		app.enqueue(() -> {
			// The box is checked in its own task, and its OK button is activated in a later one,
			// after 500 ms.
			app.getNifty().findPopupByName("popupWarning").findNiftyControl("checkBoxDontShowAgain", CheckBox.class).check();
			return null;
		}).get();
		Thread.sleep(500);
		app.enqueue(() -> {
			app.getNifty().findPopupByName("popupWarning").findNiftyControl("buttonWarningOkMitCheckBox", Button.class).activate();
			// Cancelling the stick-curves popup leaves the options menu ready for the second
			// choice below.
			app.getNifty().findPopupByName("popupStickCurves").findNiftyControl("popupStickCurvesCancel", Button.class).activate();
			return null;
		}).get();
		Thread.sleep(500);
		// For this second choice the parent expects "WARNING AGAIN false", since "don't show
		// again" was stored.
		chooseStickCurves(app);
		Thread.sleep(1000);
		System.out.println("WARNING AGAIN " + PopupManager.getInstance().isPopupShown("popupWarning"));
		app.stop();
		Thread.sleep(1000);
		// Exit code 0 is what the parent's exit-value assertion requires.
		System.exit(0);
	}

	private static void chooseStickCurves(MainApp app) throws Exception
	{
		app.enqueue(() -> {
			// Clicks item id "4" on the options menu's controller on the render thread and waits
			// until the click has run.
			NiftyScreenController.getInstance().getMenu(MenuManager.OPTIONS_MENU).itemClicked("4");
			return null;
		}).get();
	}

	private static Joystick fiveAxes(MainApp app)
	{
		// The instance initializer adds axes 0 to 4; X and Y are the first two, and there is no
		// POV axis.
		return new AbstractJoystick(app.getInputManager(), null, 0, "Five axes")
		{
			{
				for (int i = 0; i < 5; i++)
					addAxis(new DefaultJoystickAxis(getInputManager(), this, i, "axis" + i, "axis" + i, true, false, 0f));
			}

			public JoystickAxis getXAxis() { return getAxes().get(0); }
			public JoystickAxis getYAxis() { return getAxes().get(1); }
			public JoystickAxis getPovXAxis() { return null; }
			public JoystickAxis getPovYAxis() { return null; }
		};
	}
}
