package net.ZaldeVel.movieui;

import de.lessvoid.nifty.elements.Element;

/**
 * Base of the Nifty popups: holds the popup id, its size limits and the window element built in it.
 */
public abstract class PopupBase
{
	protected int popupWidth;
	protected int popupHeight;
	/** The window built inside the popup (set by the subclass). */
	protected Element windowElement;
	/** Same as windowElement for popups that name it window. */
	protected Element window;
	private final String popupId;

	/**
	 * @param width start width, then minimum and maximum width
	 * @param height start height, then minimum and maximum height
	 */
	protected PopupBase(int width, int height, int minWidth, int maxWidth, int minHeight, int maxHeight, String popupId)
	{
		this.popupWidth = width;
		this.popupHeight = height;
		this.popupId = popupId;
	}

	public final String getPopupId()
	{
		return popupId;
	}

	/**
	 * Gives the keyboard focus to the button with that id inside the window.
	 */
	protected final void focusButton(String buttonId)
	{
		Element root = windowElement != null ? windowElement : window;
		Element button = root == null ? null : root.findElementById(buttonId);
		if (button != null)
		{
			button.setFocus();
		}
	}
}
