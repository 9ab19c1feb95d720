/*
 * Holds a start time and a last time, both zero until set.
 */
package net.ZaldeVel.input;

public final class Timestamps
{
	long startTime;
	long lastTime;

	public Timestamps() {
		this.startTime = 0L;
		this.lastTime = 0L;
	}
}
