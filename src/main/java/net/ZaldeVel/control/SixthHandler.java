package net.ZaldeVel.control;

/**
 * An assist slot that is only switched on and off.
 */
public final class SixthHandler extends SlotHandler
{
}
