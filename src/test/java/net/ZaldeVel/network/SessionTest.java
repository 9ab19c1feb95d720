/*
 * Starts the SessionManager singleton's server on a free loopback port with the password "secret"
 * and a scene holding a skybox and one utility. It then connects through the ClientConnector
 * singleton and checks that the scene arrives and that a wrong password is refused. It also checks
 * that the log written to the StringWriter records both the join and the refusal.
 */
package net.ZaldeVel.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

import Messages.SceneDescriptionMessage;
import net.ZaldeVel.rotor.SceneConfig;
import net.ZaldeVel.rotor.SceneEnvironment;
import net.ZaldeVel.rotor.UtilityEntry;

/**
 * The session server and its client on 127.0.0.1.
 */
public class SessionTest
{
	private static final InetAddress	LOOPBACK	= InetAddress.getLoopbackAddress();

	@Test
	public void rightPasswordJoinsAndGetsTheScene() throws Exception
	{
		final SceneConfig scene = new SceneConfig();
		scene.setEnvironment(new SceneEnvironment("SkyBox/A/A", "SkyBox"));
		scene.addUtility(new UtilityEntry("cone.obj", "Cone", 1f, 2f, 3f));
		final StringWriter log = new StringWriter();
		final SessionManager session = SessionManager.getInstance();
		session.initialize();
		int port;
		// Binding port 0 picks a free port, and closing the socket frees it again for the session.
		try (ServerSocket s = new ServerSocket(0, 1, LOOPBACK))
		{
			port = s.getLocalPort();
		}
		assertTrue(session.startSession(null, "Evening", "", port, 0, true, ConnectionMode.TCP_UDP_CLIENT_SERVER, "secret", null, scene, LOOPBACK, log));
		try
		{
			// open returns the scene description the server sends once the password is accepted.
			final SceneDescriptionMessage m = ClientConnector.getInstance().open("Ann", "127.0.0.1", port, 0, "secret", null);
			final SceneConfig read = new SceneConfig();
			read.readMessage(m);
			assertEquals("SkyBox/A/A", read.getEnvironment().getFile());
			assertEquals("cone.obj", m.utilityFile[0]);
			assertEquals(2f, m.utilityPosY[0], 0f);
			assertEquals(-5f, m.startPositionZ, 0f);
			assertEquals(List.of("Ann"), session.getPilots());
			try
			{
				// A wrong password comes back as an IOException whose message contains "wrong
				// password", and the pilot list keeps its one name.
				ClientConnector.getInstance().open("Bob", "127.0.0.1", port, 0, "guess", null);
				fail("wrong password let in");
			}
			catch (final IOException e)
			{
				assertTrue(e.getMessage().contains("wrong password"));
			}
			assertEquals(List.of("Ann"), session.getPilots());
		}
		finally
		{
			// Done in finally, so that the connection and the server are closed even when an
			// assertion fails.
			ClientConnector.getInstance().disconnect();
			session.stopSession(null);
		}
		// After stopping, the session reports closed, and the log holds both the join line and the
		// refusal line.
		assertTrue(session.isClosed());
		assertTrue(log.toString().contains("Pilot Ann joined"));
		assertTrue(log.toString().contains("Refused pilot Bob"));
	}
}
