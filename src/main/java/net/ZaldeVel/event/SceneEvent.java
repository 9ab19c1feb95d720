package net.ZaldeVel.event;

import java.util.EventObject;

/**
 * A scene event about the selection of a screen, sent by its event source.
 */
public final class SceneEvent extends EventObject
{
	private final transient Object selection;

	public SceneEvent(final Object source, final Object selection)
	{
		super(source);
		this.selection = selection;
	}

	public final Object getSelection()
	{
		return this.selection;
	}
}
