package net.ZaldeVel.physics.aero;

import org.openmali.vecmath2.Vector3f;

/**
 * Stand-in for the flight model's aerodynamic values shown in the rotor statistics (the flight
 * model is not rebuilt).
 */
public interface Displayable
{
	/** Velocity of the air through the main rotor disc (m/s, world axes). */
	Vector3f getLocalFlowVelocity();

	/** How deep the rotor is in the vortex ring state, in percent. */
	int getVortexRingState();
}
