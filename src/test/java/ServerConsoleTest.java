import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the SERVER console program as its user does, with the answers on standard input.
 */
public class ServerConsoleTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String run(String input, String... properties) throws Exception
	{
		java.util.List<String> command = new java.util.ArrayList<>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.addAll(java.util.Arrays.asList(properties));
		command.add("SERVER");
		Process process = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.exitValue());
		return output;
	}

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	/**
	 * A short name and a low port are asked again; the session starts, I shows it, Q ends with
	 * "Good bye." and the log file holds the session's lines.
	 */
	@Test
	public void dialogueStartsTheSessionAndQuits() throws Exception
	{
		int port = freePort();
		String output = run("L\nab\nTest session\n80\n" + port + "\nsecret\nI\nQ\n");

		assertEquals(2, output.split("Session Name\\?", -1).length - 1);
		assertEquals(2, output.split("Port\\?", -1).length - 1);
		assertTrue(output, output.indexOf("Server successfully started.") > 0);
		assertTrue(output, output.contains("Test session"));
		assertTrue(output, output.contains(String.valueOf(port)));
		assertTrue(output, output.contains("Good bye."));
		File[] logs = new File(tmp.getRoot(), "files").listFiles((dir, name) -> name.startsWith("log") && name.endsWith(".log"));
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).length() > 0);
	}

	/**
	 * At the end of the input, as when run in the background, the commands stop and the session
	 * goes on until the process is ended, whose shutdown hook stops it.
	 */
	@Test
	public void endOfInputLeavesTheSessionRunning() throws Exception
	{
		int port = freePort();
		File out = tmp.newFile();
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "SERVER")
				.directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
		process.getOutputStream().write(("I\nBackground\n" + port + "\nsecret\nI\n").getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		Thread.sleep(3000);
		try (java.net.Socket pilot = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), port))
		{
			assertTrue(process.isAlive());
		}
		process.destroy();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertEquals(output, 2, output.split("Your Input", -1).length - 1);
		assertTrue(output, output.endsWith("Stopping server ...\n"));
	}

	/**
	 * W stores the session; the next start offers the stored data and Y reuses it, and
	 * -DheliX.useServerFile takes it without asking.
	 */
	@Test
	public void storedSessionDataIsOffered() throws Exception
	{
		int port = freePort();
		run("L\nStored one\n" + port + "\nsecret\nW\nQ\n");

		String again = run("Y\nI\nQ\n");
		assertTrue(again, again.contains("Stored session data is available. Use this data?"));
		assertTrue(again, again.contains("Stored one"));

		String skipped = run("I\nQ\n", "-DheliX.useServerFile");
		assertTrue(skipped, !skipped.contains("Stored session data is available"));
		assertTrue(skipped, skipped.contains("Stored one"));
	}
}
