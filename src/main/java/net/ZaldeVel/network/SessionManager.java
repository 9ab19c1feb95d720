package net.ZaldeVel.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.util.text.codec.StartPositionFinder;

import Messages.SceneDescriptionMessage;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.rotor.SceneConfig;
import net.ZaldeVel.rotor.SceneEnvironment;

/**
 * A plain stand-in for the game's session server, not the real one: it listens on a TCP port,
 * lets in clients that send the session password, keeps the list of pilots, sends each new
 * pilot the session's scene description, and writes its events to a log. No flight data is
 * exchanged.
 * <p>
 * The wire format, used by this class and ClientConnector: one line each way, fields separated
 * by a tab and URL-encoded. The client sends {@code JOIN name password}; the server answers
 * {@code REFUSED reason} and closes, or {@code SCENE} with the fields of the scene description
 * (see sceneLine) and keeps the connection open until either side closes it.
 */
public final class SessionManager
{
	static final String				JOIN		= "JOIN";
	static final String				SCENE		= "SCENE";
	static final String				REFUSED		= "REFUSED";
	private static final String		SEP			= "\t";
	private static final int		JOIN_TIMEOUT	= 10000;

	private static SessionManager	instance;

	private final List<String>		pilots		= new ArrayList<>();
	private final List<Socket>		clients		= new ArrayList<>();
	private ServerSocket			server;
	private Writer					log;
	private String					name;
	private String					password;
	private boolean					internet;
	private ConnectionMode			mode;
	private SceneDescriptionMessage	scene;
	private volatile boolean		active;
	private volatile boolean		closed;

	private SessionManager()
	{
	}

	public static synchronized SessionManager getInstance()
	{
		if (instance == null)
		{
			instance = new SessionManager();
		}
		return instance;
	}

	/**
	 * Resets to no session.
	 */
	public void initialize()
	{
		active = false;
		closed = false;
		pilots.clear();
		clients.clear();
	}

	/**
	 * Starts listening on bindAddress:port, in Internet mode on every address of the machine. The
	 * scene description comes from scene, or, when it is null, from the environment alone; flightId
	 * picks its start position.
	 *
	 * @param app the local application, null on the console server
	 * @param airport shown with the session in the log
	 * @return false when a session runs already or the port cannot be opened
	 */
	public boolean startSession(
			final MainApp app,
			final String sessionName,
			final String airport,
			final int port,
			final int flightId,
			final boolean internetMode,
			final ConnectionMode connectionMode,
			final String sessionPassword,
			final SceneEnvironment environment,
			final SceneConfig sceneConfig,
			final InetAddress bindAddress,
			final Writer logWriter)
	{
		if (active && !closed) return false;
		log = logWriter;
		try
		{
			server = new ServerSocket(port, 50, internetMode ? null : bindAddress);
		}
		catch (final IOException e)
		{
			log("Could not open port " + port + " on " + bindAddress + ": " + e.getMessage());
			return false;
		}
		SceneConfig config = sceneConfig;
		if (config == null)
		{
			config = new SceneConfig();
			config.setEnvironment(environment);
		}
		scene = config.buildMessage((short) flightId, app);
		name = sessionName;
		password = sessionPassword == null ? "" : sessionPassword;
		internet = internetMode;
		mode = connectionMode;
		initialize();
		active = true;
		log("Session " + name + (airport.isEmpty() ? "" : " (" + airport + ")") + " started on " + getAddress() + ":" + port + ", scene " + scene.environmentFile);
		// not a daemon: the session keeps the process alive once SERVER's console input has ended
		new Thread(this::acceptClients, "session " + name).start();
		return true;
	}

	private void acceptClients()
	{
		while (!closed)
		{
			try
			{
				final Socket s = server.accept();
				final Thread t = new Thread(() -> serve(s), "pilot " + s.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			}
			catch (final IOException e)
			{
				return;
			}
		}
	}

	// Handles one client from its join line until it leaves.
	private void serve(
			final Socket s)
	{
		final String from = s.getInetAddress().getHostAddress();
		String pilot = null;
		try (s)
		{
			s.setSoTimeout(JOIN_TIMEOUT);
			final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			final Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			final String[] join = fields(in.readLine());
			if (join.length != 3 || !JOIN.equals(join[0]))
			{
				log("Refused a client from " + from + ": not a join request");
				send(out, REFUSED, "not a join request");
				return;
			}
			if (!password.equals(join[2]))
			{
				log("Refused pilot " + join[1] + " from " + from + ": wrong password");
				send(out, REFUSED, "wrong password");
				return;
			}
			synchronized (this)
			{
				if (closed) return;
				pilot = join[1];
				pilots.add(pilot);
				clients.add(s);
			}
			log("Pilot " + pilot + " joined from " + from);
			out.write(sceneLine(scene) + "\n");
			out.flush();
			s.setSoTimeout(0);
			while (in.readLine() != null)
			{
				// the stand-in exchanges no flight data
			}
		}
		catch (final IOException e)
		{
			// a dropped connection ends like a regular leave
		}
		finally
		{
			if (pilot != null)
			{
				synchronized (this)
				{
					pilots.remove(pilot);
					clients.remove(s);
				}
				if (!closed) log("Pilot " + pilot + " left");
			}
		}
	}

	/**
	 * Closes the port and every client connection.
	 *
	 * @param reason written to the log, may be null
	 */
	public void stopSession(
			final String reason)
	{
		if (!active || closed) return;
		synchronized (this)
		{
			closed = true;
			for (final Socket s : clients)
			{
				try { s.close(); } catch (final IOException e) { }
			}
			clients.clear();
			pilots.clear();
		}
		try
		{
			server.close();
		}
		catch (final IOException e)
		{
		}
		log("Session " + name + " stopped" + (reason == null ? "" : ": " + reason));
	}

	/** True once a session was started. */
	public boolean isActive()
	{
		return active;
	}

	/** True once the started session was stopped. */
	public boolean isClosed()
	{
		return closed;
	}

	/** The address the session listens on. */
	public String getAddress()
	{
		return server.getInetAddress().getHostAddress();
	}

	/** The names of the pilots in the session. */
	public synchronized List<String> getPilots()
	{
		return new ArrayList<>(pilots);
	}

	/**
	 * Prints name, mode, address, port and pilots of the session.
	 */
	public void printStatus()
	{
		if (!active || closed)
		{
			System.out.println("No session running.");
			return;
		}
		final List<String> p = getPilots();
		System.out.println("Session: " + name);
		System.out.println("Mode:    " + (internet ? "Internet" : "Local net") + ", " + ConnectionModes.getName(mode));
		System.out.println("Address: " + getAddress());
		System.out.println("Port:    " + server.getLocalPort());
		System.out.println("Pilots:  " + p.size() + (p.isEmpty() ? "" : " " + p));
	}

	private synchronized void log(
			final String text)
	{
		if (log == null) return;
		try
		{
			log.write(new Date() + " " + text + System.lineSeparator());
			log.flush();
		}
		catch (final IOException e)
		{
			// a closed log loses the line
		}
	}

	// --- the wire format ---

	static String joinLine(
			final String pilot,
			final String pass)
	{
		return line(JOIN, pilot, pass);
	}

	/** SCENE file type startX startY startZ count, then file type x y z of each utility. */
	static String sceneLine(
			final SceneDescriptionMessage m)
	{
		final List<String> f = new ArrayList<>(List.of(SCENE, m.environmentFile, m.environmentType, "" + m.startPositionX, "" + m.startPositionY,
				"" + m.startPositionZ, "" + m.utilityFile.length));
		for (int i = 0; i < m.utilityFile.length; i++)
		{
			f.addAll(List.of(m.utilityFile[i], m.utilityType[i], "" + m.utilityPosX[i], "" + m.utilityPosY[i], "" + m.utilityPosZ[i]));
		}
		return line(f.toArray(new String[0]));
	}

	/**
	 * The scene description of a server's answer; throws IOException with the server's reason
	 * for a refusal.
	 */
	static SceneDescriptionMessage readSceneLine(
			final String answer) throws IOException
	{
		final String[] f = fields(answer);
		if (f.length > 1 && REFUSED.equals(f[0])) throw new IOException("Refused by the session: " + f[1]);
		if (f.length < 7 || !SCENE.equals(f[0])) throw new IOException("No answer from the session");
		final SceneDescriptionMessage m = new SceneDescriptionMessage();
		m.environmentFile = f[1];
		m.environmentType = f[2];
		m.startPositionX = Float.parseFloat(f[3]);
		m.startPositionY = Float.parseFloat(f[4]);
		m.startPositionZ = Float.parseFloat(f[5]);
		final int n = Integer.parseInt(f[6]);
		m.utilityFile = new String[n];
		m.utilityType = new String[n];
		m.utilityPosX = new float[n];
		m.utilityPosY = new float[n];
		m.utilityPosZ = new float[n];
		for (int i = 0, k = 7; i < n; i++, k += 5)
		{
			m.utilityFile[i] = f[k];
			m.utilityType[i] = f[k + 1];
			m.utilityPosX[i] = Float.parseFloat(f[k + 2]);
			m.utilityPosY[i] = Float.parseFloat(f[k + 3]);
			m.utilityPosZ[i] = Float.parseFloat(f[k + 4]);
		}
		return m;
	}

	private static void send(
			final Writer out,
			final String... f) throws IOException
	{
		out.write(line(f) + "\n");
		out.flush();
	}

	private static String line(
			final String... f)
	{
		final StringBuilder b = new StringBuilder();
		for (final String s : f)
		{
			if (b.length() > 0) b.append(SEP);
			b.append(StartPositionFinder.encode(s == null ? "" : s));
		}
		return b.toString();
	}

	private static String[] fields(
			final String line)
	{
		if (line == null) return new String[0];
		final String[] f = line.split(SEP, -1);
		for (int i = 0; i < f.length; i++)
		{
			f[i] = URLDecoder.decode(f[i], StandardCharsets.UTF_8);
		}
		return f;
	}
}
