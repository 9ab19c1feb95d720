package net.ZaldeVel.camera;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.RotorStatistics;

/**
 * Detail display: the rotor statistics of the player's aircraft (pitch, rotor speed, climb, flow,
 * thrust, vortex ring state), drawn by RotorStatistics.
 */
public final class DetailDisplay extends HudPart
{
	private static DetailDisplay instance;
	private RotorStatistics stats;

	private DetailDisplay()
	{
		super(0, 0);
	}

	public static DetailDisplay getInstance()
	{
		if (instance == null)
			instance = new DetailDisplay();
		return instance;
	}

	/**
	 * Sets the listener and tells it the current visibility.
	 */
	public void setListener(DetailDisplayVisibilityListener listener)
	{
		listen(listener::setShowDetailDisplay);
	}

	public static void show()
	{
		getInstance().setShown(true);
	}

	public static void hide()
	{
		getInstance().setShown(false);
	}

	@Override
	void apply(AppContext context, boolean shown)
	{
		if (stats == null)
			stats = new RotorStatistics(context.getApp());
		stats.setStatsVisible(shown);
	}
}
