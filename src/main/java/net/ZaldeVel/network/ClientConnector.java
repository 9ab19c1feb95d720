package net.ZaldeVel.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import Messages.SceneDescriptionMessage;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.movieui.MessageBox;
import net.ZaldeVel.rotor.SceneConfig;

/**
 * Singleton for the client side of a session: joins a SessionManager session in the wire format
 * defined there, loads the session's scene and reports the online state to ConnectionManager.
 * Every transport mode goes over the stand-in's one TCP connection.
 */
public final class ClientConnector
{
	private static final int		TIMEOUT	= 5000;
	private static ClientConnector	instance;

	private Socket					socket;
	private volatile boolean		connected;
	private volatile boolean		inputLocked;

	private ClientConnector()
	{
	}

	public static synchronized ClientConnector getInstance()
	{
		if (instance == null)
		{
			instance = new ClientConnector();
		}
		return instance;
	}

	/**
	 * Joins the session at serverIp:serverPort from localAddress:localPort (null and 0: any),
	 * loads its scene into app and reports ONLINE_CLIENT. Errors are shown to the user.
	 *
	 * @return true when joined
	 */
	public boolean connect(
			final MainApp app,
			final String playerName,
			final String serverIp,
			final int serverPort,
			final int localPort,
			final ConnectionMode mode,
			final String password,
			final InetAddress localAddress)
	{
		disconnect();
		final SceneDescriptionMessage message;
		try
		{
			message = open(playerName, serverIp, serverPort, localPort, password, localAddress);
		}
		catch (final IOException | RuntimeException e)
		{
			MessageBox.getInstance().showError("Could not join " + serverIp + ":" + serverPort + ". " + e.getMessage());
			return false;
		}
		final SceneConfig config = new SceneConfig();
		config.readMessage(message);
		inputLocked = true;
		final boolean loaded = config.loadIntoSimulation(app);
		inputLocked = false;
		if (!loaded)
		{
			// loadIntoSimulation left the app loading; it flies on in its own scene
			app.setLoading(false);
			disconnect();
			return false;
		}
		connected = true;
		final Socket s = socket;
		final Thread watch = new Thread(() -> watch(app, s), "session connection");
		watch.setDaemon(true);
		watch.start();
		ConnectionManager.getInstance().setMode(ConnectionMode.ONLINE_CLIENT);
		return true;
	}

	/**
	 * Opens the connection, sends the join line and returns the session's scene description.
	 */
	SceneDescriptionMessage open(
			final String playerName,
			final String serverIp,
			final int serverPort,
			final int localPort,
			final String password,
			final InetAddress localAddress) throws IOException
	{
		final Socket s = new Socket();
		try
		{
			if (localAddress != null || localPort != 0) s.bind(new InetSocketAddress(localAddress, localPort));
			s.connect(new InetSocketAddress(serverIp, serverPort), TIMEOUT);
			s.setSoTimeout(TIMEOUT);
			final Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			out.write(SessionManager.joinLine(playerName, password) + "\n");
			out.flush();
			final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			final SceneDescriptionMessage message = SessionManager.readSceneLine(in.readLine());
			s.setSoTimeout(0);
			socket = s;
			return message;
		}
		catch (final IOException | RuntimeException e)
		{
			s.close();
			throw e;
		}
	}

	// Waits for the server to close the connection, then goes offline on the app's thread.
	private void watch(
			final MainApp app,
			final Socket s)
	{
		try
		{
			while (s.getInputStream().read() >= 0)
			{
				// the stand-in sends nothing after the scene
			}
		}
		catch (final IOException e)
		{
			// closed
		}
		if (s != socket) return;
		if (app != null) app.enqueue(this::disconnect);
		else disconnect();
	}

	/**
	 * Leaves the session and reports OFFLINE when it was joined.
	 */
	public void disconnect()
	{
		if (socket != null)
		{
			try { socket.close(); } catch (final IOException e) { }
			socket = null;
		}
		if (connected)
		{
			connected = false;
			ConnectionManager.getInstance().setMode(ConnectionMode.OFFLINE);
		}
	}

	public boolean isConnected()
	{
		return connected;
	}

	/** True while a joined session's scene is loading. */
	public boolean isInputLocked()
	{
		return inputLocked;
	}
}
