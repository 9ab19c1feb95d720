package net.ZaldeVel.input;

import java.util.ArrayList;
import java.util.HashMap;

import net.ZaldeVel.rotor.AircraftSpec;

/**
 * A numbered place for an aircraft (1 is the player's). Its listeners hear each aircraft put
 * into it: setAircraft(aircraft, id), and onEvent(aircraft, 1), or onEvent(null, 0) when it is
 * emptied.
 */
public final class AircraftSlot
{
	private static final HashMap<Integer, AircraftSlot> slots = new HashMap<Integer, AircraftSlot>();
	private final int id;
	private final ArrayList<AircraftSlotListener> listeners = new ArrayList<AircraftSlotListener>();
	private AircraftSpec aircraft;

	private AircraftSlot(int id)
	{
		this.id = id;
	}

	public static AircraftSlot forId(int id)
	{
		AircraftSlot slot = slots.get(id);
		if (slot == null)
		{
			slot = new AircraftSlot(id);
			slots.put(id, slot);
		}
		return slot;
	}

	public void addListener(AircraftSlotListener listener)
	{
		listeners.add(listener);
	}

	public AircraftSpec getAircraft()
	{
		return aircraft;
	}

	public void setAircraft(AircraftSpec aircraft)
	{
		this.aircraft = aircraft;
		for (AircraftSlotListener listener : new ArrayList<AircraftSlotListener>(listeners))
		{
			listener.setAircraft(aircraft, id);
			listener.onEvent(aircraft, aircraft == null ? 0 : 1);
		}
	}
}
