package net.ZaldeVel.startup;

final class SplashUpdater implements Runnable {
	private SplashWindow window;
	private final boolean visible;

	/**
	 * Creates the runnable that shows or hides the splash screen.
	 */
	SplashUpdater(SplashWindow appWindow, boolean setVisible)
	{
		super();

		window = appWindow;
		visible = setVisible;
	}

	/**
	 * Runs the display update.
	 */
	@Override
	public final void run()
	{
		window.setVisible(visible);
		if (visible)
		{
			window.update(window.getGraphics());
		}
	}
}
