package net.ZaldeVel.hud;

import com.jme3.renderer.Camera;

import net.ZaldeVel.input.MainApp;

/**
 * The overlay view of an assist mode: a camera that starts from the main camera's view when the
 * mode is switched on.
 */
public final class HudOverlay
{
	private final MainApp host;
	private Camera camera;

	public HudOverlay(MainApp host)
	{
		this.host = host;
	}

	/**
	 * Takes over the main camera's current view, size and frustum.
	 */
	public void refresh()
	{
		camera = host.getCamera().clone();
	}

	public Camera getCamera()
	{
		return camera;
	}
}
