/*
 * Starts the graphical application by handing control to AppContext.launch.
 */
import net.ZaldeVel.gui.AppContext;

public class HELIX {
	public static void main(final String[] args) {
		AppContext.launch();
	}
}
