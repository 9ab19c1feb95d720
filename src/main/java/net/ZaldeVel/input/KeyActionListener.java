/*
 * Turns named key actions into camera and binding commands. Shift presses and releases only record
 * whether shift is held. Zoom keys set zoom flags on camera controller 1 or 2. Arrow keys either
 * schedule a spin on the owner's spin control, when its viewMode is 2, or set yaw and pitch input
 * on controller 1. With shift held and shift-zoom enabled, up and down set a zoom input instead.
 * Any other name is looked up in the key bindings and triggered on release.
 */
package net.ZaldeVel.input;

import com.jme3.input.controls.ActionListener;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.config.InputOptions;
import net.ZaldeVel.keys.KeyBindings;
import net.ZaldeVel.keys.KeyBinding;
import net.ZaldeVel.network.ClientConnector;
import net.ZaldeVel.nifty.PopupManager;

final class KeyActionListener implements ActionListener
{
	private MainApp owner;
	/**
	 * True from a press of either shift key until a release of either; the arrow-key branches read
	 * it.
	 */
	private boolean shiftHeld;

	KeyActionListener(final MainApp app) {
		super();
		this.owner = app;
		this.shiftHeld = false;
	}

	public final void onAction(final String name, final boolean keyPressed, final float tpf) {
		// Presses and releases are both dropped while a blocking popup is open or a connected
		// client has input locked, so flags set earlier keep their values.
		if(PopupManager.getInstance().isBlocking() == true)
		{
			return;
		}
		if(ClientConnector.getInstance().isConnected() == true && ClientConnector.getInstance().isInputLocked() == true)
		{
			return;
		}
		// Branch order matters: the shift checks come first, so shift names never reach the
		// binding lookup at the end.
		if((name.equals("shiftl") || name.equals("shiftr")) && keyPressed)
		{
			this.shiftHeld = true;
		}
		else if((name.equals("shiftl") || name.equals("shiftr")) && !keyPressed)
		{
			this.shiftHeld = false;
		}
		else if(name.equals("zoomin") && keyPressed)
		{
			// The zoomin and zoomout names set the zoom flags on controller 1; the Cam2 names
			// do the same on controller 2.
			CameraController.getInstance(1).setZoomingIn(true);
		}
		else if(name.equals("zoomout") && keyPressed)
		{
			CameraController.getInstance(1).setZoomingOut(true);
		}
		else if(name.equals("zoomin") && !keyPressed)
		{
			CameraController.getInstance(1).setZoomingIn(false);
		}
		else if(name.equals("zoomout") && !keyPressed)
		{
			CameraController.getInstance(1).setZoomingOut(false);
		}
		else if(name.equals("zoominCam2") && keyPressed)
		{
			CameraController.getInstance(2).setZoomingIn(true);
		}
		else if(name.equals("zoomoutCam2") && keyPressed)
		{
			CameraController.getInstance(2).setZoomingOut(true);
		}
		else if(name.equals("zoominCam2") && !keyPressed)
		{
			CameraController.getInstance(2).setZoomingIn(false);
		}
		else if(name.equals("zoomoutCam2") && !keyPressed)
		{
			CameraController.getInstance(2).setZoomingOut(false);
		}
		else if(name.equals("left") && keyPressed)
		{
			// In viewMode 2 a press schedules one spin step and applies it at once; with no spin
			// control the press does nothing.
			if(this.owner.viewMode == 2)
			{
				if(this.owner.spinControl != null)
				{
					this.owner.spinControl.scheduleSpin(0.0f, 0.1f);
					this.owner.applySpin();
				}
			}
			else
			{
				CameraController.getInstance(1).setYawInput(1);
			}
		}
		else if(name.equals("right") && keyPressed)
		{
			if(this.owner.viewMode == 2)
			{
				if(this.owner.spinControl != null)
				{
					this.owner.spinControl.scheduleSpin(0.0f, -0.1f);
					this.owner.applySpin();
				}
			}
			else
			{
				CameraController.getInstance(1).setYawInput(-1);
			}
		}
		else if((name.equals("left") || name.equals("right")) && !keyPressed)
		{
			CameraController.getInstance(1).setYawInput(0);
			if(this.shiftHeld && InputOptions.isShiftZoomEnabled())
			{
				CameraController.getInstance(1).setZoomInput(0);
			}
		}
		else if((name.equals("up") || name.equals("down")) && !keyPressed)
		{
			CameraController.getInstance(1).setPitchInput(0);
			if(this.shiftHeld && InputOptions.isShiftZoomEnabled())
			{
				CameraController.getInstance(1).setZoomInput(0);
			}
		}
		else if(name.equals("up") && keyPressed)
		{
			// With shift held and shift-zoom on, up sets zoom input 150 and down sets -150, in
			// place of pitch or spin.
			if(this.shiftHeld && InputOptions.isShiftZoomEnabled())
			{
				CameraController.getInstance(1).setZoomInput(150);
			}
			else
			{
				if(this.owner.viewMode == 2)
				{
					if(this.owner.spinControl != null)
					{
						this.owner.spinControl.scheduleSpin(0.03f, 0.0f);
						this.owner.applySpin();
					}
				}
				else
				{
					CameraController.getInstance(1).setPitchInput(1);
				}
			}
		}
		else if(name.equals("down") && keyPressed)
		{
			if(this.shiftHeld && InputOptions.isShiftZoomEnabled())
			{
				CameraController.getInstance(1).setZoomInput(-150);
			}
			else
			{
				if(this.owner.viewMode == 2)
				{
					if(this.owner.spinControl != null)
					{
						this.owner.spinControl.scheduleSpin(-0.03f, 0.0f);
						this.owner.applySpin();
					}
				}
				else
				{
					CameraController.getInstance(1).setPitchInput(-1);
				}
			}
		}
		else
		{
			// Other bound keys fire on release
			if(!keyPressed)
			{
				final KeyBinding boundKey = KeyBindings.getInstance().find(name);
				if(boundKey != null)
				{
					boundKey.trigger(1);
				}
			}
		}
	}
}
