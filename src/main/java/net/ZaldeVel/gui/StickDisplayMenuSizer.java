/*
 * Supplies the width of the stick display sub-menu: the widest of its seven labels in the current
 * locale, with a floor of 30, rounded up and enlarged by 20 percent. As a side effect it stores
 * the fetched bundle into OptionsMenu.bundle.
 */
package net.ZaldeVel.gui;

import net.ZaldeVel.nifty.FontRegistry;

public final class StickDisplayMenuSizer
  implements WidthProvider
{
  private OptionsMenu menu;
  
  protected StickDisplayMenuSizer(OptionsMenu optionsMenu)
  {
    this.menu = optionsMenu;
  }
  
  @Override
  public final int getItemWidth()
  {
    this.menu.bundle = net.ZaldeVel.locale.LocaleManager.getInstance().getBundle();
    
    String[] headers = new String[7];
    headers[0] = this.menu.bundle.getString("stickDisplayMode1");
    headers[1] = this.menu.bundle.getString("stickDisplayMode2");
    headers[2] = this.menu.bundle.getString("stickDisplayMode3");
    headers[3] = this.menu.bundle.getString("stickDisplayMode4");
    headers[4] = this.menu.bundle.getString("stickDisplayConfigure");
    headers[5] = this.menu.bundle.getString("stickDisplayNextColor");
    headers[6] = this.menu.bundle.getString("stickDisplayNextStickColor");
    
    float maxSize = 30.0F;
    for (int i = 0; i < 7; i++)
    {
      float size;
      if ((size = FontRegistry.getInstance().getTextWidth(headers[i])) > maxSize) {
        maxSize = size;
      }
    }
    // A widest label of 80.2 gives ceil 81, times 1.2 is 97.2, returned as 97; if all labels are
    // under 30 the result is 36.
    return (int)(Math.ceil(maxSize) * 1.2F);
  }
}
