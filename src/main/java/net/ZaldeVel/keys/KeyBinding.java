package net.ZaldeVel.keys;

/**
 * A bound key: its mapping name, its jME key code and the action it triggers.
 */
public final class KeyBinding
{
	private final String name;
	private final int keyCode;
	private Runnable action;

	public KeyBinding(final String name, final int keyCode, final Runnable action)
	{
		this.name = name;
		this.keyCode = keyCode;
		this.action = action;
	}

	/**
	 * Runs the action count times; a key without an action does nothing.
	 */
	public final void trigger(final int count)
	{
		for(int i = 0; i < count && this.action != null; i++)
		{
			this.action.run();
		}
	}

	public final String getName()
	{
		return this.name;
	}

	public final int getKeyCode()
	{
		return this.keyCode;
	}

	public final void setAction(final Runnable action)
	{
		this.action = action;
	}
}
