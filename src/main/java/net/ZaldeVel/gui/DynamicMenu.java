/*
 * Builds a list menu from a MenuItemSource, with one enabled item per label, and rebuilds it
 * whenever the source reports a change. The constructor builds the list right after the base
 * screen is set up. rebuildMenu replaces the current ListPanel and, when the app has a context,
 * registers the new panel with the menu manager under menuId. Subclasses react to picks by
 * overriding onItemSelected.
 */
package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.nifty.NiftyScreenController;
import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.nifty.MenuListener;

public class DynamicMenu
  extends BaseScreen
  implements MenuListener
{
  protected MenuItemSource items;
  private int menuId;
  
  public DynamicMenu(AppContext context, net.ZaldeVel.input.MainApp app, Nifty nifty, Screen screen, MenuItemSource content, int menuId)
  {
    super(context, app, nifty, screen);
    
    this.items = content;
    this.menuId = menuId;
    rebuildMenu();
  }
  
  @Override
  public final void onInit() {}
  
  /**
   * The old panel is disposed before the new one is built, so this.controller must already hold a
   * panel here. Items are added in source order, so list item i always maps to source index i.
   */
  private void rebuildMenu()
  {
    NiftyScreenController.getInstance().unregisterMenu(this.controller);
    
    this.controller.dispose();
    this.controller = new ListPanel(this.nifty, this.screen, false, this);
    
    int length = this.items.getCount();
    for (int i = 0; i < length; i++) {
      this.controller.addItem(this.items.getLabel(i), true, null);
    }
    this.controller.setMenuListener(this);
    // The panel is registered under menuId only when app.context exists. Otherwise it is built
    // but not registered.
    if (this.app.context != null)
    {
      this.app.context.getMenuManager().registerMenu(this.menuId, getController());
      
      this.app.context.getMenuManager().refresh();
    }
  }
  
  public final void refreshIfChanged()
  {
    if (this.items.hasChanged()) {
      rebuildMenu();
    }
  }
  
  @Override
  protected final void initComponents()
  {
    this.controller = new ListPanel(this.nifty, this.screen, false, this);
    
    this.controller.setMenuListener(this);
  }
  
  @Override
  public void onItemSelected(int item) {}
  
  @Override
  public final void onItemHover(int item) {}
  
  @Override
  public final void onItemUnhover(int item) {}
  
  @Override
  public final int getItemWidth()
  {
    return 240;
  }
}
