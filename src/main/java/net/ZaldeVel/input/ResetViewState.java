/*
 * Lazily created singleton action whose apply calls MainApp.resetView with the flags false, true,
 * false; it keeps no state.
 */
package net.ZaldeVel.input;

public final class ResetViewState extends ActionState
{
	private static ResetViewState instance;

	static {
		ResetViewState.instance = null;
	}

	private ResetViewState() {
	}

	public static ResetViewState getInstance() {
		if (ResetViewState.instance == null) {
			ResetViewState.instance = new ResetViewState();
		}
		return ResetViewState.instance;
	}

	@Override
	public final void apply() {
		MainApp.resetView(false, true, false);
	}
}
