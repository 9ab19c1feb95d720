/*
 * Lists configurations from a MenuItemSource in a DynamicMenu registered under
 * MenuManager.CONFIG_MENU. Picking one hides the menu and suspends the camera state. It then
 * applies the chosen configuration between AppContext.beginUpdate and endUpdate, and finally
 * resumes and refreshes the camera.
 */
package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

public final class ConfigListMenu
  extends DynamicMenu
{
  ConfigListMenu(AppContext context, net.ZaldeVel.input.MainApp app, Nifty nifty, Screen screen, MenuItemSource content)
  {
    super(context, app, nifty, screen, content, MenuManager.CONFIG_MENU);
  }
  
  @Override
  public final void onItemSelected(int item)
  {
    this.controller.hide();
    
    this.items.getItem(item);
    this.items.getItem(item);
    this.items.getItem(item);
    
    net.ZaldeVel.input.CameraState.getInstance().suspend();
    
    AppContext.beginUpdate();
    this.appContext.selectConfig(this.items.getItem(item), false);
    AppContext.endUpdate();
    
    net.ZaldeVel.input.CameraState.getInstance().resume();
    net.ZaldeVel.input.CameraState.getInstance().refresh();
  }
}
