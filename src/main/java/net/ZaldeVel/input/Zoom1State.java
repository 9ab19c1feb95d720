/*
 * Lazily created singleton action whose apply runs zoom on ZoomController instance 1; it keeps no
 * state of its own.
 */
package net.ZaldeVel.input;

public final class Zoom1State extends ActionState
{
	private static Zoom1State instance;

	static {
		Zoom1State.instance = null;
	}

	private Zoom1State() {
	}

	public static Zoom1State getInstance() {
		if (Zoom1State.instance == null) {
			Zoom1State.instance = new Zoom1State();
		}
		return Zoom1State.instance;
	}

	@Override
	public final void apply() {
		ZoomController.getInstance(1).zoom();
	}
}
