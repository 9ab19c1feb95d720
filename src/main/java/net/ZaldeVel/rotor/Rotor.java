package net.ZaldeVel.rotor;

/**
 * The rotor settings a camera path is played back with: the state they follow.
 */
public final class Rotor
{
	private final Object state;

	/**
	 * @param state   the state the settings follow
	 * @param copy    whether they are a copy of another's settings
	 * @param visible whether the rotor is shown
	 */
	public Rotor(Object state, boolean copy, boolean visible)
	{
		this.state = state;
	}

	public Object getState()
	{
		return state;
	}
}
