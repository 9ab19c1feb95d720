package net.ZaldeVel.nifty;

import com.jme3.font.BitmapFont;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * The font of the HUD texts and the Nifty dialogs.
 */
public final class FontRegistry
{
	/** jME's default font, also used by Nifty through the asset manager */
	private static final String DEFAULT_FONT = "Interface/Fonts/Default.fnt";
	private static FontRegistry instance;
	private BitmapFont font;

	public static FontRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new FontRegistry();
		}
		return instance;
	}

	/** The font name for Nifty texts. */
	public String getDefaultFont()
	{
		return DEFAULT_FONT;
	}

	/** The font for HUD texts (needs the asset manager of the running application). */
	public BitmapFont getFont()
	{
		if (font == null)
		{
			font = ResourcePaths.getAssetManager().loadFont(DEFAULT_FONT);
		}
		return font;
	}

	/** The width of the text in pixels in the default font (8 px a character before the start). */
	public float getTextWidth(String text)
	{
		return ResourcePaths.getAssetManager() == null ? 8f * text.length() : getFont().getLineWidth(text);
	}

	/** The text, cut and ended with "..." where it is wider than width pixels. */
	public String fitText(String text, float width)
	{
		if (text == null || getTextWidth(text) <= width)
		{
			return text;
		}
		String cut = text;
		while (cut.length() > 0 && getTextWidth(cut + "...") > width)
		{
			cut = cut.substring(0, cut.length() - 1);
		}
		return cut + "...";
	}
}
