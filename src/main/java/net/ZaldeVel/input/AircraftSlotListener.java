package net.ZaldeVel.input;

import net.ZaldeVel.rotor.AircraftSpec;

/**
 * Listener of an aircraft slot: hears the aircraft set in it and its events.
 */
public interface AircraftSlotListener
{
	/** The aircraft of slot id changed (null when none). */
	default void setAircraft(AircraftSpec aircraft, int id)
	{
	}

	/** An event of the aircraft (type 1: set, 0: removed). */
	default void onEvent(AircraftSpec aircraft, int type)
	{
	}
}
