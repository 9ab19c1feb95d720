package net.ZaldeVel.model.cockpit;

import net.ZaldeVel.model.BaseModel;

/**
 * A model seen from its cockpit; it redraws its instruments on {@link #refresh()}.
 */
public abstract class Cockpit extends BaseModel
{
	public abstract void refresh();
}
