package net.ZaldeVel.hud;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the mouse cursor over the HUD and highlights the element under it.
 */
public final class CursorTracker
{
	private static CursorTracker instance;
	private final List<HudElement> elements = new ArrayList<>();
	private HudElement highlighted;

	public static CursorTracker getInstance()
	{
		if (instance == null)
			instance = new CursorTracker();
		return instance;
	}

	final void add(HudElement element)
	{
		elements.add(element);
	}

	/**
	 * @param x cursor position in screen pixels from the left
	 * @param y cursor position in screen pixels from the bottom
	 */
	public void moveCursor(float x, float y)
	{
		HudElement under = null;
		for (HudElement e : elements)
			if (e.contains(x, y))
				under = e;
		if (under == highlighted)
			return;
		if (highlighted != null)
			highlighted.setHighlighted(false);
		highlighted = under;
		if (under != null)
			under.setHighlighted(true);
	}
}
