package net.ZaldeVel.gui;

public interface WidthProvider
{
	/**
	 * Width of the element.
	 */
	public int getItemWidth();
}
