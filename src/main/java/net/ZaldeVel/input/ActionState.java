package net.ZaldeVel.input;

/**
 * A view state that is a one-shot action: enabling or toggling it applies the action once and
 * leaves it off.
 */
public abstract class ActionState extends ViewStateBase
{
	public abstract void apply();

	@Override
	public void toggle()
	{
		if(!this.locked)
		{
			this.apply();
		}
	}

	@Override
	public void enable(final int enforceToggle)
	{
		this.toggle();
	}
}
