package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.nifty.MenuListener;
import net.ZaldeVel.rotor.ListModel;

/**
 * Sub-menu of one ListScreen item: lists the item's choices (its texts after the label) and
 * passes a chosen one on to the host as onPress(index, choice).
 */
public final class ListItemScreen
	extends BaseScreen implements MenuListener
{
	private ListItemHost host;
	private int index;
	private ListModel model;

	public ListItemScreen(AppContext appContext, MainApp app, Nifty nifty, Screen screen)
	{
		super(appContext, app, nifty, screen);
	}

	@Override
	public final void onInit()
	{
	}

	@Override
	protected final void initComponents()
	{
		controller = new ListPanel(nifty, screen, false, this);
		controller.setMenuListener(this);
	}

	/**
	 * Sets who is told of a press and the position of this item in its list.
	 */
	public final void setHost(ListItemHost host, int index)
	{
		this.host = host;
		this.index = index;
	}

	/**
	 * Adds the choices of this item from the model.
	 */
	public final void setModel(ListModel model)
	{
		this.model = model;
		String[] texts = model.getItemTexts(index);
		for (int i = 1; i < texts.length; i++)
			controller.addItem(texts[i], true, null);
	}

	@Override
	public final void onItemSelected(int item)
	{
		if (host != null)
			host.onPress(index, item);
	}

	@Override
	public final void onItemHover(int item)
	{
	}

	@Override
	public final void onItemUnhover(int item)
	{
	}

	/**
	 * Width of the widest choice with a floor of 100, scaled by 1.2.
	 */
	@Override
	public final int getItemWidth()
	{
		float maxSize = 100.0F;
		String[] texts = model == null ? new String[0] : model.getItemTexts(index);
		for (int i = 1; i < texts.length; i++)
			maxSize = Math.max(maxSize, FontRegistry.getInstance().getTextWidth(texts[i]));
		return (int)(Math.ceil(maxSize) * 1.2F);
	}
}
