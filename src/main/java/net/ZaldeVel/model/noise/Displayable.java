package net.ZaldeVel.model.noise;

import org.openmali.vecmath2.Tuple3f;

/**
 * A model that feels the wind; the wind meter shows its offset.
 */
public interface Displayable
{
	/** The wind acting on the model (m/s, world axes). */
	Tuple3f getOffset();
}
