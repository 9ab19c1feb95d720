/*
 * Handles picks in the stick display sub-menu of OptionsMenu. Index 4 opens the stick display
 * configuration dialog, 0 to 3 set one of four stick modes in StickLayout, 6 and 7 cycle the stick
 * display colors, and the separator at 5 matches no branch.
 */
package net.ZaldeVel.gui;

import net.ZaldeVel.camera.StickDisplay;
import net.ZaldeVel.movieui.StickDisplayConfigDialog;
import net.ZaldeVel.nifty.MenuListener;
import net.ZaldeVel.sticks.StickLayout;

public final class StickDisplayListener
  implements MenuListener
{
  private OptionsMenu menu;
  
  protected StickDisplayListener(OptionsMenu optionsMenu)
  {
    this.menu = optionsMenu;
  }
  
  @Override
  public final void onItemSelected(int id)
  {
    if (id == 4)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new StickDisplayConfigDialog(this.menu.app);
      return;
    } 
    if (id < 4)
    {
      // The first four items select stick modes 1 to 4
      int mode = id + 1;
      // Mode 1 maps left Y to axis 2, left X to 3, right Y to 0 and right X to 1. Mode 2 swaps the
      // Y axes, mode 3 swaps the X axes and mode 4 swaps both. Left X is always set with false and
      // every other axis with true.
      switch (mode)
      {
      case 1: 
        StickLayout.getInstance().setLeftStickYAxis(2, true);
        StickLayout.getInstance().setLeftStickXAxis(3, false);
        
        StickLayout.getInstance().setRightStickYAxis(0, true);
        StickLayout.getInstance().setRightStickXAxis(1, true);
        break;
      case 2: 
        StickLayout.getInstance().setLeftStickYAxis(0, true);
        StickLayout.getInstance().setLeftStickXAxis(3, false);
        
        StickLayout.getInstance().setRightStickYAxis(2, true);
        StickLayout.getInstance().setRightStickXAxis(1, true);
        break;
      case 3: 
        StickLayout.getInstance().setLeftStickYAxis(2, true);
        StickLayout.getInstance().setLeftStickXAxis(1, false);
        
        StickLayout.getInstance().setRightStickYAxis(0, true);
        StickLayout.getInstance().setRightStickXAxis(3, true);
        break;
      case 4: 
        StickLayout.getInstance().setLeftStickYAxis(0, true);
        StickLayout.getInstance().setLeftStickXAxis(1, false);
        
        StickLayout.getInstance().setRightStickYAxis(2, true);
        StickLayout.getInstance().setRightStickXAxis(3, true);
      }
      // apply runs once, after all four axes are set, and the display layout is refreshed after
      // that.
      StickLayout.getInstance().apply();
      
      StickDisplay.getInstance();
      StickDisplay.refreshLayout();
      return;
    }
    if (id == 6)
    {
      StickDisplay.getInstance();
      StickDisplay.nextColor();
      return;
    }
    if (id == 7)
    {
      StickDisplay.getInstance();
      StickDisplay.nextStickColor();
    }
  }
  
  @Override
  public final void onItemHover(int id) {}
  
  @Override
  public final void onItemUnhover(int id) {}
}
