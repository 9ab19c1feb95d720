package net.ZaldeVel.locale;

/**
 * Something whose texts follow a change of language.
 */
public interface Updatable
{
	/** Called after the language has changed. */
	public void update();
}
