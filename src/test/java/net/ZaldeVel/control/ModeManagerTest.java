/*
 * Tests the ModeManager from getInstance, attached to a MainApp built with null. The tests cover a
 * slot taking the sticks and giving them back, cycleSlot toggling the last slot, and TENTH_SLOT
 * setting only options A and D. State carries from one test to the next through the shared
 * instance.
 */
package net.ZaldeVel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.physics.heli.Helicopter;

public class ModeManagerTest
{
	@Test
	public void slotTakesTheSticksAndGivesThemBack()
	{
		final ModeManager modes = ModeManager.getInstance();
		modes.attach(new MainApp(null));
		final Helicopter heli = new Helicopter();
		heli.place(0f, 5f, 0f, 0f);
		// Before any slot is set, option C is off and the primary third value is exactly 0.
		modes.start(heli, 0f, 5f, 0f);
		modes.update();
		assertFalse(modes.hasOptionC());
		assertEquals(0f, modes.getPrimaryThirdValue(), 0f);

		// position hold at (0, 5, 0); the helicopter then stands 4 m ahead of it (its nose is +x)
		modes.setSlot(ModeManager.FIRST_SLOT, true);
		heli.place(4f, 5f, 0f, 0f);
		modes.update();
		assertTrue(modes.hasOptionA() && modes.hasOptionB() && modes.hasOptionC() && modes.hasOptionD());
		// Only the sign of the third value is checked here, not its size.
		assertTrue("pitches back toward the hold point", modes.getPrimaryThirdValue() < 0f);
		assertEquals("no sideways error", 0f, modes.getPrimaryAltValue(), 1e-4f);

		modes.setSlot(ModeManager.FIRST_SLOT, false);
		// Clearing the slot drops option C and returns the third value to exactly 0 at once, with
		// no further update call.
		assertFalse(modes.hasOptionC());
		assertEquals(0f, modes.getPrimaryThirdValue(), 0f);
	}

	@Test
	public void cycleSlotBringsBackTheLastSlot()
	{
		final ModeManager modes = ModeManager.getInstance();
		modes.attach(new MainApp(null));
		modes.setSlot(ModeManager.TENTH_SLOT, true);
		modes.setSlot(ModeManager.FIRST_SLOT, true);
		// Setting FIRST_SLOT clears TENTH_SLOT. From here each cycleSlot switches between no slot
		// and FIRST_SLOT, the last slot set.
		assertFalse("one slot at a time", modes.isSlotSet(ModeManager.TENTH_SLOT));
		modes.cycleSlot();
		assertFalse(modes.isSlotSet(ModeManager.FIRST_SLOT));
		modes.cycleSlot();
		assertTrue(modes.isSlotSet(ModeManager.FIRST_SLOT));
		modes.cycleSlot();
		assertFalse(modes.isSlotSet(ModeManager.FIRST_SLOT));
	}

	@Test
	public void secondarySlotLeavesTheCyclicToThePilot()
	{
		final ModeManager modes = ModeManager.getInstance();
		modes.attach(new MainApp(null));
		modes.setSlot(ModeManager.TENTH_SLOT, true);
		// TENTH_SLOT turns on options A and D only, and clearing it turns both off again.
		assertTrue(modes.hasOptionA() && modes.hasOptionD());
		assertFalse(modes.hasOptionB() || modes.hasOptionC());
		modes.setSlot(ModeManager.TENTH_SLOT, false);
		assertFalse(modes.hasOptionA() || modes.hasOptionD());
		// the last slot is stored: leave the first slot as the one cycleSlot brings back
		modes.forceSlot(ModeManager.FIRST_SLOT);
	}
}
