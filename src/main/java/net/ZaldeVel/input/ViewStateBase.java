package net.ZaldeVel.input;

/**
 * Base of the view states: an enabled flag that a lock freezes, a temporary flag for enables that
 * end with their key, and a suspension that dialogs put around their lifetime.
 */
public abstract class ViewStateBase
{
	protected boolean enabled;
	protected boolean locked;
	protected boolean temporary;
	private boolean suspended;
	private boolean enabledBeforeSuspend;

	public void toggle()
	{
		if(!this.locked)
		{
			this.setEnabled(!this.enabled);
			this.temporary = false;
		}
	}

	/**
	 * An enforceToggle of 0 makes the enable temporary, so endTemporary() undoes it.
	 */
	public void enable(final int enforceToggle)
	{
		if(!this.locked)
		{
			this.setEnabled(true);
			this.temporary = enforceToggle == 0;
		}
	}

	public void disable()
	{
		if(!this.locked)
		{
			this.setEnabled(false);
			this.temporary = false;
		}
	}

	public void endTemporary()
	{
		if(!this.locked && this.temporary)
		{
			this.setEnabled(false);
			this.temporary = false;
		}
	}

	protected void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
	}

	public void lock()
	{
		this.locked = true;
	}

	public void unlock()
	{
		this.locked = false;
	}

	/**
	 * Switches the state off while a dialog is open; resume() brings back what was on. A second
	 * suspend before the resume changes nothing.
	 */
	public final void suspend()
	{
		if(!this.suspended)
		{
			this.suspended = true;
			this.enabledBeforeSuspend = this.enabled;
			if(this.enabled)
			{
				this.setEnabled(false);
			}
		}
	}

	public final void resume()
	{
		if(this.suspended)
		{
			this.suspended = false;
			if(this.enabledBeforeSuspend)
			{
				this.setEnabled(true);
			}
		}
	}

	/**
	 * Applies the current flag again, so whatever follows it is in step.
	 */
	public void refresh()
	{
		this.setEnabled(this.enabled);
	}
}
