package net.ZaldeVel.event;

import com.jme3.renderer.Camera;

/**
 * A view transition: the view of one camera moves over to another.
 */
public final class ViewTransition
{
	private final Camera from;

	public ViewTransition(final Camera from, final Camera to)
	{
		this.from = from;
	}

	public final Camera getFrom()
	{
		return this.from;
	}
}
