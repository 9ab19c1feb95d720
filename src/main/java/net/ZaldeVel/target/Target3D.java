package net.ZaldeVel.target;

import com.jme3.math.FastMath;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

/**
 * The angles of a camera looking at a target point: azimuth and elevation of its view direction,
 * its distance to the point, and its roll about the view direction (all angles in radians).
 */
public final class Target3D
{
	private final Camera camera;
	private final Vector3f target;

	/**
	 * @param target The point looked at; read on every call, so the caller may keep moving it.
	 */
	public Target3D(final Camera camera, final Vector3f target)
	{
		this.camera = camera;
		this.target = target;
	}

	public final float getAzimuth()
	{
		final Vector3f dir = this.camera.getDirection();
		return FastMath.atan2(dir.x, dir.z);
	}

	public final float getElevation()
	{
		return FastMath.asin(FastMath.clamp(this.camera.getDirection().y, -1f, 1f));
	}

	public final float getDistance()
	{
		return this.camera.getLocation().distance(this.target);
	}

	/**
	 * 0 while the camera's left axis is level.
	 */
	public final float getRoll()
	{
		final Vector3f left = this.camera.getLeft();
		return FastMath.asin(FastMath.clamp(-left.y, -1f, 1f));
	}
}
