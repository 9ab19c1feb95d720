package net.ZaldeVel.control;

import net.ZaldeVel.input.MainApp;

/**
 * An assist mode in one slot of ModeManager: switched on with activate(), off with deactivate(),
 * updated every frame while on.
 */
public abstract class SlotHandler
{
	protected MainApp host;
	protected boolean active;
	protected long ticks;

	public void attach(final MainApp app)
	{
		this.host = app;
	}

	/**
	 * @return True when the mode could be switched on
	 */
	public boolean activate()
	{
		this.active = true;
		return true;
	}

	public void deactivate()
	{
		this.active = false;
	}

	/**
	 * Stops what the mode is doing; ModeManager keeps its slot marked on.
	 */
	public void stop()
	{
		this.active = false;
	}

	public void update()
	{
	}

	public void apply(final MainApp app)
	{
		this.attach(app);
		this.update();
	}
}
