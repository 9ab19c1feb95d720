package net.ZaldeVel.hud;

import net.ZaldeVel.gui.MainScreen;
import net.ZaldeVel.overlay.CameraOverlay;

/**
 * Stopwatch of the camera state, shown by the camera overlay: it counts while running and keeps its
 * time while stopped.
 */
public final class HudTimer
{
	private long elapsed;
	private long startedAt;
	private boolean running;

	/**
	 * @param screen the main screen the overlay is drawn on
	 */
	public HudTimer(MainScreen screen)
	{
		CameraOverlay.getInstance().setTimer(this);
	}

	public void setRunning(boolean run)
	{
		if (run == running)
			return;
		if (run)
			startedAt = System.nanoTime();
		else
			elapsed += System.nanoTime() - startedAt;
		running = run;
	}

	/**
	 * @return the counted time in seconds
	 */
	public float getSeconds()
	{
		long total = elapsed + (running ? System.nanoTime() - startedAt : 0);
		return total / 1.0e9f;
	}
}
