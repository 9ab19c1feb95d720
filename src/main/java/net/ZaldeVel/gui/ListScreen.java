package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.rotor.ListModel;
import net.ZaldeVel.input.MainApp;

public final class ListScreen
	extends BaseScreen implements ListItemHost
{
	private ListItemScreen items[] = null;
	private ListModel model = null;

	/**
	 * Default constructor for dynamic visualization of items.
	 */
	public ListScreen(ListModel model, AppContext appContext, MainApp app, Nifty nifty,
	 Screen screen)
	{
		super(appContext, app, nifty, screen);

		this.model = model;

		buildItems();
	}

	@Override
	public final void onInit()
	{
		// empty. We use nothing here.
	}

	/**
	 * This implementation does nothing; the list is built once the model
	 * is set.
	 */
	@Override
	protected final void initComponents()
	{
	}

	/**
	 * Creates the list panel and one item screen per model entry.
	 */
	private void buildItems()
	{
		controller = new ListPanel(nifty, screen, false, this);

		if (model != null)
		{
			items = new ListItemScreen[model.getItemCount()];

			for (int item=0; item<model.getItemCount(); item++)
			{
				String itemText[] = model.getItemTexts(item);

				items[item] = new ListItemScreen(appContext, app, nifty, screen);
				items[item].setHost(this, item);
				items[item].setModel(model);
				controller.addItem(itemText[0], true, items[item].getController());
			}
		}
	}

	@Override
	public final void onPress(int index, int id)
	{
		if (app.menus.pressHandler != null)
		{
			app.menus.pressHandler.handlePress(index, id, true);
		}
	}

	public final void setItemValue(int itemIndex, int newValue)
	{
		if (items.length > itemIndex)
		{
			items[itemIndex].getController().setValue(newValue);
		}
	}

	@Override
	public final int getItemWidth()
	{
		return 120;
	}
}
