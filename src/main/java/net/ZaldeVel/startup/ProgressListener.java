/*
 * Callback through which startup code reports loading progress to a listener.
 */
package net.ZaldeVel.startup;

public interface ProgressListener
{
	/**
	 * SplashWindow adds the value to its current progress rather than setting it.
	 */
	public void onProgress(int value);
}
