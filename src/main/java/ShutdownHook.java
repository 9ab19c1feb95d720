import net.ZaldeVel.network.SessionManager;

// Stops a still running session when the JVM exits.
final class ShutdownHook extends Thread {
	@Override
	public final void run() {
		// Stops only an active, unclosed session, so quitting with Q does not stop it twice.
		if(SessionManager.getInstance().isActive() && !SessionManager.getInstance().isClosed()) {
			System.out.println("Stopping server ...");
			SessionManager.getInstance().stopSession(null);
		}
	}
}
