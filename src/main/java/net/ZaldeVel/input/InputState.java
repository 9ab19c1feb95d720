package net.ZaldeVel.input;

/**
 * Per-camera input state. While overriding (camera path playback, for example), the camera's
 * controller stops tracking its target and leaves the camera to whoever overrides it.
 */
public final class InputState
{
	private static final InputState[] states = { new InputState(), new InputState(), new InputState() };
	private boolean overriding;

	private InputState()
	{
	}

	/**
	 * @param id Camera id 1 or 2; any other id gives the state of neither camera.
	 */
	public static InputState get(final int id)
	{
		return InputState.states[id == 1 || id == 2 ? id : 0];
	}

	public final boolean isOverriding()
	{
		return this.overriding;
	}

	public final void setOverriding(final boolean overriding)
	{
		this.overriding = overriding;
	}
}
