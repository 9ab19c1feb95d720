/*
 * Runs the client in a child JVM against a session server that the child starts itself on the
 * loopback address, and reports the outcome on standard output. The child picks a free port,
 * writes a one-line session list file and stores its file URI as the profile's SessionListURL. It
 * then starts a password-protected session and waits for the client world. Next it fills in the
 * join popup on the render thread and polls ClientConnector until it connects. The parent needs
 * exit code 0 and a JOINED line that names the connected pilot.
 */
package net.ZaldeVel.movieui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;

import de.lessvoid.nifty.controls.TextField;
import de.lessvoid.nifty.elements.Element;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.network.ClientConnector;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.network.SessionManager;
import net.ZaldeVel.profile.PlayerProfile;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.rotor.SceneEnvironment;

/**
 * The join dialog joins a private session from the session list, whose line tells only that the
 * session has a password, with the password the pilot enters. Runs the client behind the licence
 * check. Needs a display (CI runs Xvfb).
 */
public class JoinSessionTest
{
	@Test
	public void privateSessionIsJoinedWithThePasswordTheSessionChecks() throws Exception
	{
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
		Path files = Files.createTempDirectory("join");
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), JoinSessionTest.class.getName(), files.toString())
			.redirectErrorStream(true).start();
		assertTrue(process.waitFor(240, TimeUnit.SECONDS));
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.exitValue());
		// The line carries the connection state and the pilot list the server holds, which should
		// contain the name typed into the popup.
		assertTrue(output, output.contains("JOINED true [Ann]"));
	}

	/** The program under test: the client as AppContext.launch() starts it after the splash. */
	public static void main(String[] args) throws Exception
	{
		ResourcePaths.setUserFilesPath(args[0]);
		LocaleManager.getInstance().setLanguage("en");
		InetAddress loopback = InetAddress.getLoopbackAddress();
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed again so that
		// the session can bind it.
		try (ServerSocket s = new ServerSocket(0, 1, loopback))
		{
			port = s.getLocalPort();
		}
		Path list = Path.of(args[0], "sessions.txt");
		// The host and port on this line are those of the session started below, so choosing list
		// entry 0 reaches it.
		Files.writeString(list, "Evening|Field|0|" + loopback.getHostAddress() + "|" + port + "|3|yes\n");
		PlayerProfile.getInstance().writeValue("SessionListURL", list.toUri().toString());
		SessionManager session = SessionManager.getInstance();
		// The session password is "secret", the same text typed into the popup below.
		session.startSession(null, "Evening", "", port, 0, false, ConnectionMode.TCP_UDP_CLIENT_SERVER, "secret",
			new SceneEnvironment("Scene3D/Heli-Flying-Field/Heli-Flying-Field", "Scene3D"), null, loopback, null);
		AppContext context = new AppContext(null);
		context.start();
		MainApp app = context.getApp();
		while (context.getMenuManager() == null || app.getWorld() == null || app.getWorld().getPlayer() == null)
			Thread.sleep(100);
		// The popup is built on the render thread, and the task's result hands it back here.
		JoinSessionPopup join = app.enqueue(() -> new JoinSessionPopup(app)).get();
		Thread.sleep(1000);
		app.enqueue(() -> {
			// Entry 0 is the one server in the list file.
			join.onServerSelected(0);
			Element popup = app.getNifty().findPopupByName("popupClient");
			popup.findNiftyControl("myname", TextField.class).setText("Ann");
			popup.findNiftyControl("password", TextField.class).setText("secret");
			join.confirm();
			return null;
		}).get();
		// Up to 100 polls, 100 ms apart.
		for (int i = 0; i < 100 && !ClientConnector.getInstance().isConnected(); i++)
			Thread.sleep(100);
		System.out.println("JOINED " + ClientConnector.getInstance().isConnected() + " " + session.getPilots());
		// The session is stopped before the application, and the exit code 0 after the sleep tells
		// the parent the run finished.
		session.stopSession(null);
		app.stop();
		Thread.sleep(1000);
		System.exit(0);
	}
}
