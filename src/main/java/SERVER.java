/*
 * Runs a console server. After a startup check, it takes session settings either from stored
 * server settings or from prompts in configure. The stored settings are used without asking when
 * the heliX.useServerFile property is set; otherwise the user answers a Y/N question. It then
 * builds the scene environment, opens a timestamped log and starts a TCP/UDP client-server session
 * through SessionManager, registering ShutdownHook if the start succeeds. A command loop prints
 * status, stores the current settings, or stops the session and exits. All settings are static
 * fields shared by configure and main.
 */
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;

import com.app.startup.check.StartupCheck;
import net.ZaldeVel.files.AppFiles;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.network.SessionManager;
import net.ZaldeVel.rotor.SceneEnvironment;
import net.ZaldeVel.settings.ServerSettings;

public class SERVER {
	/**
	 * Every prompt reuses this field, so a read that throws leaves the previous answer in place.
	 */
	private static String lastInput = "";
	private static String sessionName = "";
	private static boolean internetMode;
	/**
	 * Every prompt loop uses this flag to end, so each loop sets it back to true first.
	 */
	private static boolean looping;
	private static String sessionPath;
	private static String sessionGroup;
	private static String password;
	/**
	 * Empty until stored data sets it; after a successful start it holds the address the session
	 * manager reports, which W stores.
	 */
	private static String bindAddress = "";
	private static int port;
	private static boolean useStoredData = false;
	private static FileWriter logWriter;

	// Asks for the session settings on the console.
	private static void configure(final BufferedReader br) {
		looping = true;
		while(looping) {
			System.out.print("Internet (I) or local net (L)? >> ");
			try {
				lastInput = br.readLine();
			} catch(final Exception e) {
			}
			// A null read means input has ended, so no settings can be gathered and the process
			// exits with -1.
			if(lastInput == null) System.exit(-1);
			// Answers match on their first letter, ignoring case; anything else repeats the
			// prompt.
			if(lastInput.toLowerCase().startsWith("i")) {
				internetMode = true;
				looping = false;
			}
			if(lastInput.toLowerCase().startsWith("l")) {
				internetMode = false;
				looping = false;
			}
		}

		looping = true;
		while(looping) {
			System.out.print("Session Name? >> ");
			try {
				lastInput = br.readLine();
			} catch(final Exception e) {
			}
			if(lastInput == null) System.exit(-1);
			// Names shorter than three characters repeat the prompt, so "ab" is refused and "abc"
			// accepted.
			if(lastInput.length() >= 3) {
				sessionName = lastInput;
				looping = false;
			}
		}

		looping = true;
		while(looping) {
			System.out.print("Port? >> ");
			try {
				lastInput = br.readLine();
				// Non-numeric input throws here and leaves port at its previous value, which
				// starts at 0 and so fails the check below.
				port = Integer.parseInt(lastInput);
			} catch(final Exception e) {
			}
			if(lastInput == null) System.exit(-1);
			// Only ports above 1024 pass: "1024" asks again and "1025" is accepted; no upper bound
			// is checked.
			if(port > 1024) {
				looping = false;
			}
		}

		System.out.println("Password? >> ");
		password = "";
		try {
			lastInput = br.readLine();
			// Passwords shorter than three characters become empty. A null read throws here and is
			// caught, leaving password empty.
			if(lastInput.length() < 3) lastInput = "";
			password = lastInput;
		} catch(final Exception e) {
		}

		// The scene path and group are not asked for and are always set to these fixed values.
		sessionPath = "SkyBox/Dietersdorf/Dietersdorf";
		sessionGroup = "SkyBox";
	}

	public static void main(final String[] args) {
		SessionManager.getInstance().initialize();

		// Only the presence of the property matters, not its value.
		if(System.getProperty("heliX.useServerFile") != null) {
			useStoredData = true;
		}

		final BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

		StartupCheck.init();

		if(StartupCheck.check(null)==false) {
			
			System.exit(-1);
		}

		System.out.println();
		System.out.println();
		System.out.println();
		System.out.println("Welcome to the HELI-X Server. (C) 2008-2017 by www.sim-vendor.example");
		System.out.println("---------------------------------------..--------------------\n");

		if(ServerSettings.getInstance().hasStoredData()) {
			// With the property set, stored data is taken without asking.
			if(useStoredData) looping = false;
			else looping = true;

			while(looping) {
				System.out.print("Stored session data is available. Use this data? (Y/N) >> ");
				try {
					lastInput = br.readLine();
				} catch(final Exception e) {
				}
				if(lastInput == null) System.exit(-1);

				if(lastInput.toLowerCase().startsWith("y")) {
					useStoredData = true;
					looping = false;
				} else if(lastInput.toLowerCase().startsWith("n")) {
					useStoredData = false;
					looping = false;
				}
			}
		}

		// If the property is set but nothing is stored, the prompts still run.
		if(useStoredData && ServerSettings.getInstance().hasStoredData()) {
			internetMode = ServerSettings.getInstance().isInternet();
			sessionName = ServerSettings.getInstance().getSessionName();
			sessionPath = ServerSettings.getInstance().getSessionPath();
			sessionGroup = ServerSettings.getInstance().getSessionGroup();
			password = ServerSettings.getInstance().getPassword();
			port = ServerSettings.getInstance().getPort();
			bindAddress = ServerSettings.getInstance().getBindAddress();
		} else {
			configure(br);
		}

		final SceneEnvironment se = new SceneEnvironment(sessionPath, sessionGroup);
		try {
			final String logPrefix = AppFiles.getDataDirectory() + "log";
			final Calendar cal = Calendar.getInstance();
			// Calendar months count from 0, hence the +1. Fields are not zero-padded, so month
			// index 2 is written as 3 and minute 7 as 7.
			final String logFileName = logPrefix + cal.get(Calendar.YEAR) + "_" + (cal.get(Calendar.MONTH) + 1) + "_" + cal.get(Calendar.DAY_OF_MONTH) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "_"
					+ cal.get(Calendar.MINUTE) + ".log";
			System.out.println("Writing to logfile " + logFileName);
			logWriter = new FileWriter(logFileName);
		} catch(final IOException e) {
			System.out.println("Problems creating logfile");
			// A null writer is passed on to startSession and skipped when quitting.
			logWriter = null;
		}

		System.out.println("Starting server ...");
		boolean started = false;
		try {
			if(internetMode) {
				started = SessionManager.getInstance().startSession(null, sessionName, "", port, 0, internetMode, ConnectionMode.TCP_UDP_CLIENT_SERVER, password, se, null, InetAddress.getByName(bindAddress), logWriter);
			} else {
				// Local mode binds to the first address resolved for the local host name.
				started = SessionManager.getInstance().startSession(null, sessionName, "", port, 0, internetMode, ConnectionMode.TCP_UDP_CLIENT_SERVER, password, se, null,
						InetAddress.getAllByName(InetAddress.getLocalHost().getHostName())[0], logWriter);
			}
		} catch(final UnknownHostException e) {
		}
		// An UnknownHostException leaves started false, so it is reported as a failed start.
		if(started) {
			bindAddress = SessionManager.getInstance().getAddress();
			System.out.println("Server successfully started.");
			// If the JVM exits while the session is still active and not closed, the hook stops
			// the session.
			Runtime.getRuntime().addShutdownHook(new ShutdownHook());
		} else {
			System.out.println("Could not start server.");
		}

		looping = true;
		while(looping) {
			System.out.print("Your Input: [I: Print status, Q: Stop Server, W: Write current Settings] >> ");
			try {
				lastInput = br.readLine();
			} catch(final Exception e) {
			}

			// At the end of the input the commands stop; a running session goes on until the process ends.
			if(lastInput == null) looping = false;
			else {
				if(lastInput.toLowerCase().startsWith("w")) {
					// Writes the values in use, including the address read back after the start,
					// so the next run can offer them as stored data.
					ServerSettings.getInstance().store(sessionName, bindAddress, port, sessionGroup, sessionPath, internetMode, password);
					System.out.println("Current settings stored.");
				} else if(lastInput.toLowerCase().startsWith("q")) {
					System.out.println("Stopping Server ...");
					SessionManager.getInstance().stopSession(null);
					looping = false;
					try {
						br.close();
						// After stopping the session it waits three seconds, then flushes and
						// closes the log and exits with 0.
						Thread.sleep(3000);
						System.out.println("Good bye.");
						if(logWriter != null) {
							logWriter.flush();
							logWriter.close();
						}
						System.exit(0);
					} catch(final Exception e) {
					}
				} else if(lastInput.toLowerCase().startsWith("i")) {
					SessionManager.getInstance().printStatus();
				}
			}
		}
	}
}
