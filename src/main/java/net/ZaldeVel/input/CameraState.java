/*
 * Singleton view state that keeps its enabled flag, a camera overlay and a HUD timer in step.
 * Enable, disable and toggle all go through the overridden setEnabled, which copies the flag to
 * the overlay and starts or stops the timer. While the state is locked, these calls and
 * endTemporary change nothing. A zero enforceToggle makes an enable temporary, so endTemporary can
 * undo it later; toggle and disable clear that mark.
 */
package net.ZaldeVel.input;

import net.ZaldeVel.gui.AppContext;

public final class CameraState extends ViewStateBase
{
	private net.ZaldeVel.hud.HudTimer timer;
	private static CameraState instance;

	private CameraState()
	{
		// The timer takes the screen from AppContext, so the context must exist before the first
		// getInstance call.
		this.timer = new net.ZaldeVel.hud.HudTimer(AppContext.getInstance().getScreen());
	}

	public static CameraState getInstance()
	{
		if(CameraState.instance == null)
		{
			CameraState.instance = new CameraState();
		}
		return CameraState.instance;
	}

	@Override
	public final void endTemporary()
	{
		if(!this.locked)
		{
			if(this.temporary)
			{
				super.setEnabled(false);
				net.ZaldeVel.overlay.CameraOverlay.getInstance().setEnabled(false);
				this.updateTimer();
				this.temporary = false;
			}
		}
	}

	@Override
	public final void toggle()
	{
		if(!this.locked)
		{
			this.setEnabled(!this.enabled);
			this.temporary = false;
			AppContext.getInstance().getScreen().refresh();
		}
	}

	@Override
	public final void enable(final int enforceToggle)
	{
		if(!this.locked)
		{
			this.setEnabled(true);
			if(enforceToggle != 0)
			{
				this.temporary = false;
			}
			else
			{
				this.temporary = true;
			}
		}
		// The screen refreshes here even when the lock stopped the change.
		AppContext.getInstance().getScreen().refresh();
	}

	@Override
	public final void disable()
	{
		if(!this.locked)
		{
			this.setEnabled(false);
			this.temporary = false;
		}
		AppContext.getInstance().getScreen().refresh();
	}

	@Override
	protected final void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		net.ZaldeVel.overlay.CameraOverlay.getInstance().setEnabled(enabled);
		this.updateTimer();
	}

	public final void updateTimer()
	{
		if(!this.locked)
		{
			// While locked, the timer keeps whatever running state it had.
			if(!this.enabled)
			{
				this.timer.setRunning(false);
			}
			else
			{
				this.timer.setRunning(true);
			}
		}
	}

	@Override
	public final void lock()
	{
		super.lock();
		AppContext.getInstance().getScreen().refresh();
	}

	@Override
	public final void unlock()
	{
		super.unlock();
		AppContext.getInstance().getScreen().refresh();
	}
}
