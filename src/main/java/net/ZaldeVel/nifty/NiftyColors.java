package net.ZaldeVel.nifty;

/**
 * Colours of the Nifty dialogs.
 */
public final class NiftyColors
{
	/** background of the header rows of a dialog */
	public static final String HEADER_BACKGROUND = "#3a4a5aff";

	private NiftyColors()
	{
	}
}
