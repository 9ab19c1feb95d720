/*
 * Lazily created singleton action whose apply asks MainApp to reframe the view; it keeps no state
 * of its own.
 */
package net.ZaldeVel.input;

public final class ReframeState extends ActionState
{
	private static ReframeState instance;

	static {
		ReframeState.instance = null;
	}

	private ReframeState() {
	}

	public static ReframeState getInstance() {
		if (ReframeState.instance == null) {
			ReframeState.instance = new ReframeState();
		}
		return ReframeState.instance;
	}

	@Override
	public final void apply() {
		MainApp.reframeView();
	}
}
