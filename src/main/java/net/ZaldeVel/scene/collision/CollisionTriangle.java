package net.ZaldeVel.scene.collision;

/**
 * One world triangle of a collidable object, with the motion of its surface and its collision
 * parameters.
 */
public final class CollisionTriangle
{
	private final float[] velocity;
	private final boolean moving;
	private final float minY;
	private final float scaleX;
	private final float scaleY;
	private final boolean doubleSided;
	private final float area;

	/**
	 * @param vx, vy, vz   velocity of the surface
	 * @param moving       whether the surface moves
	 * @param minY         lowest height taken into account
	 * @param scaleX       horizontal collision scale
	 * @param scaleY       vertical collision scale
	 * @param doubleSided  whether both sides collide
	 */
	public CollisionTriangle(float x1, float y1, float z1, float x2, float y2, float z2,
			float x3, float y3, float z3, float vx, float vy, float vz,
			boolean moving, float minY, float scaleX, float scaleY, boolean doubleSided)
	{
		velocity = new float[] { vx, vy, vz };
		this.moving = moving;
		this.minY = minY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.doubleSided = doubleSided;

		// half the length of the cross product of two edges
		float ax = x2 - x1, ay = y2 - y1, az = z2 - z1;
		float bx = x3 - x1, by = y3 - y1, bz = z3 - z1;
		float cx = ay * bz - az * by, cy = az * bx - ax * bz, cz = ax * by - ay * bx;
		area = 0.5f * (float) Math.sqrt(cx * cx + cy * cy + cz * cz);
	}

	public float getArea()
	{
		return area;
	}
}
