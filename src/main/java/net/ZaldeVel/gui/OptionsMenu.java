/*
 * Builds the options list, opens the matching settings dialog when an item is picked, and disables
 * wind selection while connected as an online client. initComponents creates the main items and a
 * stick display sub-menu with empty text, and onInit fills the labels from the locale bundle;
 * onInit and onItemSelected both rely on the same fixed index layout. Picks in the sub-menu go to
 * StickDisplayListener and its width comes from StickDisplayMenuSizer, both of which hold this
 * menu and share its bundle field. Dialog picks suspend the camera state before creating their
 * dialog.
 */
package net.ZaldeVel.gui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.screen.Screen;

import net.ZaldeVel.control.rescue.RescueDialog;
import net.ZaldeVel.movieui.CameraConfigDialog;
import net.ZaldeVel.movieui.CanvasSizeDialog;
import net.ZaldeVel.movieui.ControllerConfigDialog;
import net.ZaldeVel.movieui.GlobalSettingsDialog;
import net.ZaldeVel.nifty.MessageLog;
import net.ZaldeVel.movieui.RotorTransparencyDialog;
import net.ZaldeVel.movieui.ShadowConfigDialog;
import net.ZaldeVel.movieui.SlowMotionDialog;
import net.ZaldeVel.movieui.SoundConfigDialog;
import net.ZaldeVel.movieui.StickCurvesDialog;
import net.ZaldeVel.movieui.WindSelectionDialog;
import net.ZaldeVel.network.ConnectionListener;
import net.ZaldeVel.network.ConnectionManager;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.ListPanel;
import net.ZaldeVel.nifty.MenuListener;
import net.ZaldeVel.physics.heli.FlightControl;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.sim.ControlledObject;

public final class OptionsMenu
  extends BaseScreen
  implements MenuListener, ConnectionListener
{
  /**
   * Sub-list attached to item 1: indexes 0 to 3 are stick modes, 4 is configure, 5 is a separator,
   * and 6 and 7 cycle colors.
   */
  private ListPanel stickDisplayMenu;
  private StickDisplayListener stickDisplayListener;
  
  public OptionsMenu(AppContext context, net.ZaldeVel.input.MainApp app, Nifty nifty, Screen screen)
  {
    super(context, app, nifty, screen);
    // Registering keeps the enabled state of the wind item current through onConnectionChanged.
    ConnectionManager.getInstance().addListener(this);
  }
  
  @Override
  public final void onInit()
  {
    this.bundle = net.ZaldeVel.locale.LocaleManager.getInstance().getBundle();
    this.controller.setItemText(0, this.bundle.getString("menuControllerConfiguration"));
    this.controller.setItemText(1, this.bundle.getString("menuStickDisplayConfiguration"));
    this.stickDisplayMenu.setItemText(0, this.bundle.getString("stickDisplayMode1"));
    this.stickDisplayMenu.setItemText(1, this.bundle.getString("stickDisplayMode2"));
    this.stickDisplayMenu.setItemText(2, this.bundle.getString("stickDisplayMode3"));
    this.stickDisplayMenu.setItemText(3, this.bundle.getString("stickDisplayMode4"));
    this.stickDisplayMenu.setItemText(4, this.bundle.getString("stickDisplayConfigure"));
    // Index 5 of the sub-menu is its separator, so its labels resume at 6.
    this.stickDisplayMenu.setItemText(6, this.bundle.getString("stickDisplayNextColor"));
    this.stickDisplayMenu.setItemText(7, this.bundle.getString("stickDisplayNextStickColor"));
    // Main indexes 3, 7, 9 and 14 are separators and get no text.
    this.controller.setItemText(2, this.bundle.getString("menuCameraConfiguration"));
    this.controller.setItemText(4, this.bundle.getString("menuStickCurvesConfiguration"));
    this.controller.setItemText(5, this.bundle.getString("windSelection"));
    this.controller.setItemText(6, this.bundle.getString("slowMotionMenu"));
    this.controller.setItemText(8, this.bundle.getString("menuRescue"));
    this.controller.setItemText(10, this.bundle.getString("menuGlobalSettings"));
    this.controller.setItemText(11, this.bundle.getString("menuSoundConfiguration"));
    this.controller.setItemText(12, this.bundle.getString("menuShadowConfiguration"));
    this.controller.setItemText(13, this.bundle.getString("menuRotorTransparency"));
    this.controller.setItemText(15, this.bundle.getString("canvasSize"));
  }
  
  @Override
  protected final void initComponents()
  {
    this.controller = new ListPanel(this.nifty, this.screen, false, this);
    this.controller.addItem("", true, null);
    // The sub-menu takes its size from StickDisplayMenuSizer, not from this menu's getItemWidth.
    this.stickDisplayMenu = new ListPanel(this.nifty, this.screen, false, new StickDisplayMenuSizer(this));
    this.stickDisplayMenu.addItem("", true, null);
    this.stickDisplayMenu.addItem("", true, null);
    this.stickDisplayMenu.addItem("", true, null);
    this.stickDisplayMenu.addItem("", true, null);
    this.stickDisplayMenu.addItem("", true, null);
    this.stickDisplayMenu.addItem("-----------------", false, null);
    // Items 6 and 7 use addItemWithFlags instead of addItem; they are the two color-cycling
    // entries.
    this.stickDisplayMenu.addItemWithFlags("", true, null, false, false, true);
    this.stickDisplayMenu.addItemWithFlags("", true, null, false, false, true);
    this.stickDisplayListener = new StickDisplayListener(this);
    this.stickDisplayMenu.setMenuListener(this.stickDisplayListener);
    // Index 1 carries the sub-menu as its third argument; onItemSelected has no branch for it.
    this.controller.addItem("", true, this.stickDisplayMenu);
    // The remaining items in order are: 2 camera, 3 separator, 4 stick curves, 5 wind, 6 slow
    // motion, 7 separator, 8 rescue, 9 separator, 10 global settings, 11 sound, 12 shadow, 13
    // rotor transparency, 14 separator and 15 canvas size. onInit, onItemSelected and
    // setWindItemEnabled rely on these positions.
    this.controller.addItem("", true, null);
    this.controller.addItem("-----------------", false, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("-----------------", false, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("-----------------", false, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("", true, null);
    this.controller.addItem("-----------------", false, null);
    this.controller.addItem("", true, null);
    
    this.controller.setMenuListener(this);
  }
  
  @Override
  public final void onItemSelected(int item)
  {
    // Indexes are tested one by one; index 1, the separators and any unknown index match no branch
    // and do nothing.
    if (item == 0)
    {
      // Both an input manager and a controller must exist; if either is missing, noControllerFound
      // is shown and no dialog opens.
      if (this.app.getInputManager() != null)
      {
        if (this.app.getInputManager().getController() != null)
        {
          // Every dialog branch suspends the camera state before creating its dialog. Apart from
          // StickCurvesDialog, no further method is called on the new dialog.
          net.ZaldeVel.input.CameraState.getInstance().suspend();
          new ControllerConfigDialog(this.app, false);
          return;
        }
        MessageLog.getInstance().showMessage(net.ZaldeVel.locale.LocaleManager.getInstance().getBundle().getString("noControllerFound"));
        return;
      }
      MessageLog.getInstance().showMessage(net.ZaldeVel.locale.LocaleManager.getInstance().getBundle().getString("noControllerFound"));
      return;
    }
    if (item == 2)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new CameraConfigDialog(this.app);
      return;
    } 
    if (item == 11)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new SoundConfigDialog(this.app);
      return;
    } 
    if (item == 12)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new ShadowConfigDialog(this.app);
      return;
    } 
    if (item == 8)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new RescueDialog(this.app);
      return;
    } 
    if (item == 10)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new GlobalSettingsDialog(this.app);
      return;
    } 
    if (item == 4)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      
      // The heli is resolved step by step: the controlled object, then its model cast to
      // Helicopter, then its FlightControl. A null at any step leaves control null and ends in the
      // noControlledHeliAvailable message.
      ControlledObject controlled = this.app.getControlledObject();
      Helicopter heli = null;
      FlightControl control = null;
      if (controlled != null) {
        heli = (Helicopter)controlled.getModel();
      }
      if (heli != null) {
        control = heli.getFlightControl();
      }
      if (control != null)
      {
        // The five-channel warning appears only while it is enabled and the app uses a separate
        // throttle or a separate pitch channel. The curves dialog is built in the same call
        // whatever the answer; through FiveChannelWarningHandler, the answer only decides whether
        // the warning appears next time.
        if ((this.appContext.isFiveChannelWarningEnabled()) && ((this.app.usesSeparateThrottle()) || (this.app.usesSeparatePitch()))) {
          MessageLog.getInstance().showConfirmation(net.ZaldeVel.locale.LocaleManager.getInstance().getBundle().getString("warningFiveChannels"), new FiveChannelWarningHandler(this));
        }
        float x = -1.0F;
        float y = -1.0F;
        if (heli != null)
        {
          x = heli.getStickX();
          y = heli.getStickY();
        }
        StickCurvesDialog curvesDialog;
        (curvesDialog = new StickCurvesDialog(this.app, x, y, control, heli)).setChannelValue(4, control.getChannel4Value());
        curvesDialog.setChannelValue(5, control.getChannel5Value());
        curvesDialog.setChannelCurve(2, control.getChannel2Low(), control.getChannel2Center(), control.getChannel2High());
        curvesDialog.setChannelCurve(1, control.getChannel1Low(), control.getChannel1Center(), control.getChannel1High());
        curvesDialog.setChannelCurve(3, control.getChannel3Low(), control.getChannel3Center(), control.getChannel3High());
        curvesDialog.setTrim(heli.getTrimX(), heli.getTrimY());
        
        curvesDialog.show();
      }
      else
      {
        // Uses the bundle field stored by onInit or getItemWidth rather than a fresh lookup.
        MessageLog.getInstance().showMessage(this.bundle.getString("noControlledHeliAvailable"));
      }
    }
    else if (item == 5)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new WindSelectionDialog(this.app);
    }
    else if (item == 6)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      // The slow-motion dialog starts from the current time scale of TimeScaleController.
      new SlowMotionDialog(this.app, net.ZaldeVel.camera.TimeScaleController.getInstance().getTimeScale());
    }
    else if (item == 13)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      new RotorTransparencyDialog(this.app);
    }
    else if (item == 15)
    {
      net.ZaldeVel.input.CameraState.getInstance().suspend();
      // Unlike the other dialogs, this one also receives the menu itself.
      new CanvasSizeDialog(this.app, this);
    }
  }
  
  @Override
  public final void onItemHover(int item) {}

  @Override
  public final void onItemUnhover(int item) {}
  
  /**
   * Index 5 is the wind selection item.
   */
  private void setWindItemEnabled(boolean enabled)
  {
    if (enabled) {
      this.controller.setItemEnabled(5, true);
    } else {
      this.controller.setItemEnabled(5, false);
    }
  }
  
  @Override
  public final void onConnectionChanged(ConnectionMode newState)
  {
    // Only online clients may not change the wind selection
    if (newState == ConnectionMode.ONLINE_CLIENT) {
      setWindItemEnabled(false);
    } else if (newState == ConnectionMode.ONLINE_SERVER) {
      setWindItemEnabled(true);
    } else {
      // Any other mode also enables the item, so switching away from ONLINE_CLIENT restores it.
      setWindItemEnabled(true);
    }
  }
  
  @Override
  public final int getItemWidth()
  {
    // Measures the eleven selectable labels of the main list, untrimmed; StickDisplayMenuSizer
    // measures the sub-menu labels.
    this.bundle = net.ZaldeVel.locale.LocaleManager.getInstance().getBundle();
    
    String[] headers = new String[11];
    headers[0] = this.bundle.getString("menuControllerConfiguration");
    headers[1] = this.bundle.getString("menuStickDisplayConfiguration");
    headers[2] = this.bundle.getString("menuCameraConfiguration");
    headers[3] = this.bundle.getString("menuStickCurvesConfiguration");
    headers[4] = this.bundle.getString("windSelection");
    headers[5] = this.bundle.getString("slowMotionMenu");
    headers[6] = this.bundle.getString("menuGlobalSettings");
    headers[7] = this.bundle.getString("menuSoundConfiguration");
    headers[8] = this.bundle.getString("menuShadowConfiguration");
    headers[9] = this.bundle.getString("menuRotorTransparency");
    headers[10] = this.bundle.getString("canvasSize");
    
    float maxSize = 100.0F;
    for (int i = 0; i < 11; i++)
    {
      float size;
      if ((size = FontRegistry.getInstance().getTextWidth(headers[i])) > maxSize) {
        maxSize = size;
      }
    }
    // Same rule as the sub-menu sizer, but with a floor of 100. A widest label of 150.3 becomes
    // ceil 151, times 1.2 is 181.2, returned as 181; labels all under 100 give 120.
    return (int)(Math.ceil(maxSize) * 1.2F);
  }
  
  /**
   * Forwards the requested size to the app context with the last argument always true.
   */
  public final void resizeCanvas(boolean dragging, int w, int h)
  {
    this.appContext.setCanvasSize(w, h, true);
  }
}
