package net.ZaldeVel.nifty;

/**
 * Receives the answer to a confirmation question.
 */
public interface ConfirmationCallback
{
	/**
	 * Called once with true when the user confirmed and false when he declined.
	 */
	public void onWarningResult(boolean confirmed);
}
