/*
 * Shows a checklist of HUD elements and keeps its checkmarks in step with them. The constructor
 * registers this menu as a connection listener and as the listener of fourteen element instances
 * obtained through getInstance. Those elements report visibility back through the setShow*,
 * onToggle and onActiveChanged callbacks, each of which sets the checkmark of one fixed index.
 * Hovering an item shows its element and leaving the item hides it again, through applyHudToggle.
 * initComponents creates the items with empty text and onInit fills them from the locale bundle,
 * so both must agree on the index layout.
 */
package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.camera.Altimeter;
import net.ZaldeVel.camera.CameraActiveListener;
import net.ZaldeVel.camera.CameraEffectController;
import net.ZaldeVel.camera.DetailDisplay;
import net.ZaldeVel.camera.DetailDisplayVisibilityListener;
import net.ZaldeVel.camera.GMeter;
import net.ZaldeVel.camera.GMeterVisibilityListener;
import net.ZaldeVel.camera.HudDisplay;
import net.ZaldeVel.camera.HudVisibilityListener;
import net.ZaldeVel.camera.KeyboardHelpDisplay;
import net.ZaldeVel.camera.KeyboardHelpVisibilityListener;
import net.ZaldeVel.camera.SideMeter;
import net.ZaldeVel.camera.SideMeterVisibilityListener;
import net.ZaldeVel.camera.SlipMeter;
import net.ZaldeVel.camera.SlipMeterVisibilityListener;
import net.ZaldeVel.camera.Speedmeter;
import net.ZaldeVel.camera.SpeedmeterVisibilityListener;
import net.ZaldeVel.camera.StallMeter;
import net.ZaldeVel.camera.StallMeterVisibilityListener;
import net.ZaldeVel.camera.StatusLine;
import net.ZaldeVel.camera.StatusLineVisibilityListener;
import net.ZaldeVel.camera.StickDisplay;
import net.ZaldeVel.camera.StickVisibilityListener;
import net.ZaldeVel.camera.TimerDisplay;
import net.ZaldeVel.camera.TimerVisibilityListener;
import net.ZaldeVel.camera.ToggleListener;
import net.ZaldeVel.camera.Variometer;
import net.ZaldeVel.camera.VariometerVisibilityListener;
import net.ZaldeVel.locale.Updatable;
import net.ZaldeVel.network.ConnectionListener;
import net.ZaldeVel.network.ConnectionManager;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.nifty.MenuListener;

/**
 * One visibility listener interface per element lets each element call back into this single menu.
 */
public final class HudDisplayMenu
  extends BaseScreen
  implements SideMeterVisibilityListener, SlipMeterVisibilityListener, SpeedmeterVisibilityListener, StallMeterVisibilityListener, StatusLineVisibilityListener, StickVisibilityListener, TimerVisibilityListener, VariometerVisibilityListener, CameraActiveListener, ToggleListener, DetailDisplayVisibilityListener, GMeterVisibilityListener, HudVisibilityListener, KeyboardHelpVisibilityListener, Updatable, MenuListener, ConnectionListener
{
  public HudDisplayMenu(AppContext context, net.ZaldeVel.input.MainApp app, Nifty nifty, Screen screen)
  {
    super(context, app, nifty, screen);
    // Registering makes onConnectionChanged fire, although that callback does nothing.
    ConnectionManager.getInstance().addListener(this);
    
    // Each setListener hands this menu to one element, so that element's visibility changes reach
    // the matching checkmark callback.
    HudDisplay.getInstance().setListener(this);
    StickDisplay.getInstance().setListener(this);
    DetailDisplay.getInstance().setListener(this);
    StatusLine.getInstance().setListener(this);
    CameraEffectController.getInstance().setListener(this);
    StallMeter.getInstance().setListener(this);
    SlipMeter.getInstance().setListener(this);
    SideMeter.getInstance().setListener(this);
    KeyboardHelpDisplay.getInstance().setListener(this);
    Altimeter.getInstance().setListener(this);
    Speedmeter.getInstance().setListener(this);
    GMeter.getInstance().setListener(this);
    Variometer.getInstance().setListener(this);
    TimerDisplay.getInstance().setListener(this);
  }
  
  @Override
  public final void onInit()
  {
    // The bundle is fetched again here so the labels follow the locale that is current at init
    // time.
    this.bundle = net.ZaldeVel.locale.LocaleManager.getInstance().getBundle();
    
    // Indexes 0 to 9 get their labels in the same order that initComponents and applyHudToggle
    // use.
    this.controller.setItemText(0, this.bundle.getString("showHUD"));
    this.controller.setItemText(1, this.bundle.getString("showSticks"));
    this.controller.setItemText(2, this.bundle.getString("showAltimeter"));
    this.controller.setItemText(3, this.bundle.getString("showSpeedmeter"));
    this.controller.setItemText(4, this.bundle.getString("showVariometer"));
    this.controller.setItemText(5, this.bundle.getString("showGmeter"));
    this.controller.setItemText(6, this.bundle.getString("showStallMeter"));
    this.controller.setItemText(7, this.bundle.getString("showSlipMeter"));
    this.controller.setItemText(8, this.bundle.getString("showSideMeter"));
    this.controller.setItemText(9, this.bundle.getString("showWindMeter"));
    // Index 10 is the separator, which keeps the dashes set in initComponents, so labelling
    // resumes at 11.
    this.controller.setItemText(11, this.bundle.getString("showDetailDisplay"));
    this.controller.setItemText(12, this.bundle.getString("showStatusLine"));
    this.controller.setItemText(13, this.bundle.getString("showKeyboardDefinitions"));
    this.controller.setItemText(14, this.bundle.getString("showTimer"));
  }
  
  @Override
  protected final void initComponents()
  {
    // Layout: toggles 0 to 9 for HUD, sticks, altimeter, speedmeter, variometer, G meter, stall,
    // slip, side and wind meter, then separator 10, then toggles 11 to 14 for detail display,
    // status line, keyboard definitions and timer.
    this.controller = new ListPanel(this.nifty, this.screen, false, this);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    // Not selectable (second argument false); it occupies index 10, which both applyHudToggle and
    // onInit skip.
    this.controller.addItem("-----------------", false, null);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    this.controller.addToggleItem("", true, null, true, false);
    
    this.controller.setMenuListener(this);
  }
  
  /**
   * Selecting does nothing; showing and hiding run only from hover events.
   */
  @Override
  public final void onItemSelected(int item) {}
  
  /**
   * Maps an item index to its element: enable shows it and disable hides it. Index 10 falls
   * through every branch and has no effect. Index 15 is forwarded to the app context.
   */
  private void applyHudToggle(int item, boolean enable)
  {
    // Indexes are tested in order from 0 to 15; any index outside that set, such as a negative
    // one, changes nothing.
    if (item == 0)
    {
      if (enable)
      {
        HudDisplay.getInstance();HudDisplay.show();
      }
      else
      {
        HudDisplay.getInstance();HudDisplay.hide();
      }
    }
    else if (item == 1)
    {
      if (enable)
      {
        StickDisplay.getInstance();StickDisplay.show();
      }
      else
      {
        StickDisplay.getInstance();StickDisplay.hide();
      }
    }
    else if (item == 2)
    {
      if (enable)
      {
        Altimeter.getInstance();Altimeter.show();
      }
      else
      {
        Altimeter.getInstance();Altimeter.hide();
      }
    }
    else if (item == 3)
    {
      if (enable)
      {
        Speedmeter.getInstance();Speedmeter.show();
      }
      else
      {
        Speedmeter.getInstance();Speedmeter.hide();
      }
    }
    else if (item == 4)
    {
      if (enable)
      {
        Variometer.getInstance();Variometer.show();
      }
      else
      {
        Variometer.getInstance();Variometer.hide();
      }
    }
    else if (item == 5)
    {
      if (enable)
      {
        GMeter.getInstance();GMeter.show();
      }
      else
      {
        GMeter.getInstance();GMeter.hide();
      }
    }
    else if (item == 6)
    {
      if (enable)
      {
        StallMeter.getInstance();StallMeter.show();
      }
      else
      {
        StallMeter.getInstance();StallMeter.hide();
      }
    }
    else if (item == 7)
    {
      if (enable)
      {
        SlipMeter.getInstance();SlipMeter.show();
      }
      else
      {
        SlipMeter.getInstance();SlipMeter.hide();
      }
    }
    else if (item == 8)
    {
      if (enable)
      {
        SideMeter.getInstance();SideMeter.show();
      }
      else
      {
        SideMeter.getInstance();SideMeter.hide();
      }
    }
    else if (item == 9)
    {
      if (enable)
      {
        // The wind meter is a CameraEffectController effect, not a show/hide element: enabling
        // starts a pending effect, disabling requests a stop, and this branch sets no checkmark.
        CameraEffectController.getInstance().startPending();
      }
      else
      {
        CameraEffectController.getInstance().requestStop();
      }
    }
    else if (item == 11)
    {
      if (enable)
      {
        DetailDisplay.getInstance();DetailDisplay.show();
      }
      else
      {
        DetailDisplay.getInstance();DetailDisplay.hide();
      }
    }
    else if (item == 12)
    {
      if (enable)
      {
        StatusLine.getInstance();StatusLine.show();
      }
      else
      {
        StatusLine.getInstance();StatusLine.hide();
      }
    }
    else if (item == 13)
    {
      if (enable)
      {
        KeyboardHelpDisplay.getInstance();KeyboardHelpDisplay.show();
      }
      else
      {
        KeyboardHelpDisplay.getInstance();KeyboardHelpDisplay.hide();
      }
    }
    else if (item == 14)
    {
      if (enable)
      {
        TimerDisplay.getInstance();TimerDisplay.show();
      }
      else
      {
        TimerDisplay.getInstance();TimerDisplay.hide();
      }
    }
    else if (item == 15)
    {
      this.appContext.setExtraDisplayVisible(enable);
    }
  }
  
  @Override
  public final void onItemHover(int item)
  {
    // Hover passes enable=true, so moving onto item 3 shows the speedmeter.
    applyHudToggle(item, true);
  }
  
  @Override
  public final void onItemUnhover(int item)
  {
    // Unhover passes enable=false, so leaving item 3 hides the speedmeter again, and leaving item
    // 9 requests that the wind effect stop.
    applyHudToggle(item, false);
  }
  
  @Override
  public final void onConnectionChanged(ConnectionMode mode) {}
  
  @Override
  public final void onActiveChanged(boolean active)
  {
    // The wind meter item (index 9) follows the wind meter effect of CameraEffectController.
    this.controller.setItemChecked(9, active);
  }
  
  @Override
  public final void onToggle(boolean on)
  {
    // onToggle drives the altimeter checkmark, index 2.
    this.controller.setItemChecked(2, on);
  }
  
  @Override
  public final void setShowSpeedmeter(boolean shown)
  {
    // Each setShow* callback writes its flag only into the checkmark of its matching item index,
    // so the element that fires the callback determines the checkmark.
    this.controller.setItemChecked(3, shown);
  }
  
  @Override
  public final void setShowVariometer(boolean shown)
  {
    this.controller.setItemChecked(4, shown);
  }
  
  @Override
  public final void setShowGmeter(boolean shown)
  {
    this.controller.setItemChecked(5, shown);
  }
  
  @Override
  public final void setShowStallMeter(boolean shown)
  {
    this.controller.setItemChecked(6, shown);
  }
  
  @Override
  public final void setShowSlipMeter(boolean shown)
  {
    this.controller.setItemChecked(7, shown);
  }
  
  @Override
  public final void setShowSideMeter(boolean shown)
  {
    this.controller.setItemChecked(8, shown);
  }
  
  @Override
  public final void setShowSticks(boolean shown)
  {
    // setShowSticks sets the checkmark of index 1, the sticks item.
    this.controller.setItemChecked(1, shown);
  }
  
  public final void setShowExtra(boolean shown)
  {
    this.controller.setItemChecked(15, shown);
  }
  
  @Override
  public final int getItemWidth()
  {
    // The bundle is reloaded so widths are measured in the current locale; this also replaces the
    // bundle field that onInit uses.
    this.bundle = net.ZaldeVel.locale.LocaleManager.getInstance().getBundle();
    
    // Fifteen label keys are measured. Their array order does not matter, because only the widest
    // result is used.
    String[] headers = new String[15];
    headers[0] = this.bundle.getString("showHUD").trim();
    headers[1] = this.bundle.getString("showSticks").trim();
    headers[2] = this.bundle.getString("showAltimeter").trim();
    headers[3] = this.bundle.getString("showSpeedmeter").trim();
    headers[4] = this.bundle.getString("showGmeter").trim();
    headers[5] = this.bundle.getString("showVariometer").trim();
    headers[6] = this.bundle.getString("showStallMeter").trim();
    headers[7] = this.bundle.getString("showSlipMeter").trim();
    headers[8] = this.bundle.getString("showSideMeter").trim();
    headers[9] = this.bundle.getString("showWindMeter").trim();
    headers[10] = this.bundle.getString("showDetailDisplay").trim();
    headers[11] = this.bundle.getString("showStatusLine").trim();
    headers[12] = this.bundle.getString("showAerodynamics").trim();
    headers[13] = this.bundle.getString("showKeyboardDefinitions").trim();
    headers[14] = this.bundle.getString("showTimer").trim();
    
    // With a floor of 100, labels that are all short still yield a base width of 100.
    float maxSize = 100.0F;
    for (int i = 0; i < 15; i++)
    {
      float size;
      // Trimming first keeps leading or trailing spaces from widening the menu.
      if ((size = FontRegistry.getInstance().getTextWidth(headers[i])) > maxSize) {
        maxSize = size;
      }
    }
    // The widest label is rounded up and enlarged by 20 percent, then truncated to int. A widest
    // label of 183.4 gives ceil 184, times 1.2 is 220.8, returned as 220. If every label is under
    // 100, the result is 120.
    return (int)(Math.ceil(maxSize) * 1.2F);
  }
  
  @Override
  public final void setShowDetailDisplay(boolean shown)
  {
    this.controller.setItemChecked(11, shown);
  }
  
  @Override
  public final void setShowStatusLine(boolean shown)
  {
    this.controller.setItemChecked(12, shown);
  }
  
  @Override
  public final void setShowKeyboardDefinitions(boolean shown)
  {
    this.controller.setItemChecked(13, shown);
  }
  
  @Override
  public final void setShowTimer(boolean shown)
  {
    this.controller.setItemChecked(14, shown);
  }
  
  @Override
  public final void setShowHud(boolean shown)
  {
    // setShowHud sets the checkmark of index 0, the top HUD item.
    this.controller.setItemChecked(0, shown);
  }
}
