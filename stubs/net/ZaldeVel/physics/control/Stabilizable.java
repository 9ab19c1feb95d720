package net.ZaldeVel.physics.control;

/**
 * Stand-in for the flight model's rotor values shown in the rotor statistics (the flight model is
 * not rebuilt).
 */
public interface Stabilizable
{
	/** Collective pitch of the main rotor blades in degrees. */
	float getPitch();

	/** Main rotor speed in revolutions per minute. */
	float getRotorSpeed();

	/** Main rotor thrust in newtons. */
	float getThrust();
}
