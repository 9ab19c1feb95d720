package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import java.util.ResourceBundle;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.locale.Updatable;
import net.ZaldeVel.nifty.ListPanel;

/**
 * Common scrolled list screen for building and extending menus. Will provide
 * for common methods and structures for all menus.
 */
public abstract class BaseScreen
	implements WidthProvider, Updatable
{
	protected ListPanel controller;
	protected Nifty nifty;
	protected Screen screen;
	protected ResourceBundle bundle;
	protected AppContext appContext;
	protected MainApp app;

	/**
	 * Creates the screen and registers it for locale updates.
	 */
	public BaseScreen(AppContext appContext, MainApp app, Nifty nifty, Screen screen)
	{
		super();
		this.appContext = appContext;
		this.app = app;
		this.nifty = nifty;
		this.screen = screen;
		initComponents();

		// register for refresh.
		LocaleManager.getInstance().addListener(this);
	}

	/**
	 * Refreshes the screen content.
	 */
	public abstract void onInit();

	/**
	 * Creates the components of the screen; called from the constructor.
	 */
	protected abstract void initComponents();

	/**
	 * On locale change will refresh the displayed value.
	 */
	@Override
	public final void update()
	{
		onInit();
	}

	/**
	 * Returns the list panel of this screen.
	 */
	public final ListPanel getController()
	{
		return controller;
	}

	/**
	 * Returns the currently displayable height of the list.
	 */
	public final int getHeight()
	{
		return controller.getHeight();
	}
}
