/*
 * Answers the five-channel warning raised by OptionsMenu: confirming disables further warnings in
 * the app context, and refusing keeps them enabled.
 */
package net.ZaldeVel.gui;

import net.ZaldeVel.nifty.ConfirmationCallback;

final class FiveChannelWarningHandler
  implements ConfirmationCallback
{
  private OptionsMenu menu;
  
  FiveChannelWarningHandler(OptionsMenu optionsMenu)
  {
    this.menu = optionsMenu;
  }
  
  @Override
  public final void onWarningResult(boolean confirmed)
  {
    this.menu.appContext.setFiveChannelWarningEnabled(!confirmed);
  }
}
