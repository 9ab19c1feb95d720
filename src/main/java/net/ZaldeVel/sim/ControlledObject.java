package net.ZaldeVel.sim;

import net.ZaldeVel.model.BaseModel;

/**
 * An object the pilot controls.
 */
public interface ControlledObject
{
	/** The model that moves, for a helicopter its flight model. */
	BaseModel getModel();
}
