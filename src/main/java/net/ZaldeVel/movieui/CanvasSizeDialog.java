/*
 * Offers a fixed list of window sizes in a drop-down, plus the current size when it is not in the
 * list, so the current size can always be preselected. OK splits the chosen "WxH" text and hands
 * the width and height to the options menu.
 */
package net.ZaldeVel.movieui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ZaldeVel.gui.OptionsMenu;
import net.ZaldeVel.input.MainApp;

/**
 * Chooses the window size; OK hands it to the options menu, which resizes and stores it.
 */
public final class CanvasSizeDialog extends OptionsDialog
{
	private final OptionsMenu menu;
	private final List<String> sizes = new ArrayList<String>(Arrays.asList(
			"640x480", "800x600", "1024x768", "1280x720", "1280x1024", "1600x900", "1920x1080"));

	public CanvasSizeDialog(final MainApp app, final OptionsMenu menu)
	{
		super(app, "popupCanvasSize", "canvasSize");
		this.menu = menu;
		final String current = app.getCamera().getWidth() + "x" + app.getCamera().getHeight();
		// A size such as 1366x768 goes in at index 0, so indexOf below finds it.
		if (!sizes.contains(current))
		{
			sizes.add(0, current);
		}
		drop("dropDownCanvasSize", bundle.getString("canvasSize"), sizes.toArray(new String[0]));
		open();
		select("dropDownCanvasSize", sizes.indexOf(current));
	}

	@Override
	protected void apply()
	{
		// "1280x720" splits into 1280 and 720.
		final String[] size = sizes.get(selected("dropDownCanvasSize")).split("x");
		menu.resizeCanvas(false, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
	}
}
