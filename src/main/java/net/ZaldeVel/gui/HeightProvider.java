package net.ZaldeVel.gui;

public interface HeightProvider
{
	/**
	 * Height of the element.
	 */
	public int getItemHeight();
}
