package net.ZaldeVel.event;

import java.util.EventObject;

/**
 * A scene event about the selection of a screen, sent by its event source.
 */
public final class SceneEvent extends EventObject
{
	public SceneEvent(final Object source, final Object selection)
	{
		super(source);
	}
}
