package net.ZaldeVel.camera;

import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import net.ZaldeVel.input.ZoomController;

import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Tuple3f;

/**
 * The simulation time scale (slow motion) in percent of real time, 1 to 100, and the clock of
 * the cameras: their controllers step in ticks of one millisecond of real time.
 */
public final class TimeScaleController
{
	private static TimeScaleController instance;
	private int scale = 100;
	private float pendingTicks;
	private final Tuple3f wander = new Tuple3f();

	private TimeScaleController()
	{
	}

	public static TimeScaleController getInstance()
	{
		if(TimeScaleController.instance == null)
		{
			TimeScaleController.instance = new TimeScaleController();
		}
		return TimeScaleController.instance;
	}

	/**
	 * @return The time scale in percent; 50 runs at half speed.
	 */
	public final int getScale()
	{
		return this.scale;
	}

	/**
	 * @return The time scale as a factor, 1 for real time.
	 */
	public final float getTimeScale()
	{
		return this.scale / 100f;
	}

	public final void setScale(final int percent)
	{
		this.scale = Math.max(1, Math.min(100, percent));
	}

	/**
	 * @return The simulated seconds for tpf real seconds.
	 */
	public final float scale(final float tpf)
	{
		return tpf * this.getTimeScale();
	}

	/**
	 * Runs camera controllers 1 and 2 (those with a camera) for tpf seconds of real time, then
	 * moves camera 1 by the wander offset. While spinning (view mode 2) camera 1 keeps the view
	 * its spin gave it.
	 */
	public final void updateCameras(final float tpf, final boolean spinning)
	{
		this.pendingTicks += Math.min(tpf, 0.25f) * 1000f;
		final int ticks = (int) this.pendingTicks;
		this.pendingTicks -= ticks;
		final Camera camera1 = ZoomController.getInstance(1).getCamera();
		final boolean hasCamera2 = ZoomController.getInstance(2).getCamera() != null;
		for(int i = 0; i < ticks; i++)
		{
			if(camera1 != null && !spinning)
			{
				CameraController.getInstance(1).update(0.001f);
			}
			if(hasCamera2)
			{
				CameraController.getInstance(2).update(0.001f);
			}
		}
		WanderMotion.getInstance().update(System.nanoTime(), (long) (tpf * 1.0E9f));
		WanderMotion.getInstance().computeOffset(this.wander);
		if(camera1 != null && !spinning && (this.wander.getX() != 0f || this.wander.getY() != 0f || this.wander.getZ() != 0f))
		{
			final Point3f p = CameraController.getInstance(1).getPosition();
			camera1.setLocation(new Vector3f(p.getX() + this.wander.getX(), p.getY() + this.wander.getY(), p.getZ() + this.wander.getZ()));
		}
	}
}
