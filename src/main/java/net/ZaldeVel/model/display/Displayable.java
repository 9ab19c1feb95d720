package net.ZaldeVel.model.display;

import org.openmali.vecmath2.Tuple3f;

/**
 * A view that shows a point of the world and counts the frames it has shown.
 */
public interface Displayable
{
	/** The point the view is placed at. */
	Tuple3f getTarget();

	int getFrameCount();
}
