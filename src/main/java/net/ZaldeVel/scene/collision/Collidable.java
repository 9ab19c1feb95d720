package net.ZaldeVel.scene.collision;

import java.util.List;

import org.openmali.vecmath2.Tuple3f;

/**
 * An object of the scene that the aircraft can collide with.
 */
public interface Collidable
{
	/** The world triangles ({@link CollisionTriangle}), or null before they are collected. */
	List getTriangles();

	/** Writes the center of the bounding box into dest. */
	void getCenter(Tuple3f dest);

	/** (min x, max x, min y, max y, min z, max z), or null before they are collected. */
	float[] getBounds();

	/** Squared radius of a sphere about the center that holds the whole object. */
	float getRadiusSquared();
}
