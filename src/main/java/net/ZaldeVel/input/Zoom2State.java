/*
 * Lazily created singleton action whose apply runs zoom on ZoomController instance 2; it keeps no
 * state of its own.
 */
package net.ZaldeVel.input;

public final class Zoom2State extends ActionState
{
	private static Zoom2State instance;

	static {
		Zoom2State.instance = null;
	}

	private Zoom2State() {
	}

	public static Zoom2State getInstance() {
		if (Zoom2State.instance == null) {
			Zoom2State.instance = new Zoom2State();
		}
		return Zoom2State.instance;
	}

	@Override
	public final void apply() {
		ZoomController.getInstance(2).zoom();
	}
}
