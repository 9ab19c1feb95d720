package net.ZaldeVel.input;

import com.jme3.math.FastMath;
import com.jme3.renderer.Camera;

import net.ZaldeVel.camera.CameraController;

/**
 * The zoom action of camera 1 or 2: each zoom() halves the field of view, or brings it back
 * when already zoomed. The camera controller's field of view limits apply.
 */
public final class ZoomController
{
	private static final ZoomController[] instances = new ZoomController[3];
	private final int id;
	private Camera camera;
	private float startFov;
	private boolean zoomed;
	private float step;

	private ZoomController(final int id)
	{
		this.id = id;
	}

	/**
	 * @param id Camera id 1 or 2
	 */
	public static ZoomController getInstance(final int id)
	{
		if(ZoomController.instances[id] == null)
		{
			ZoomController.instances[id] = new ZoomController(id);
		}
		return ZoomController.instances[id];
	}

	/**
	 * Attaches a camera to camera controller id and to its zoom.
	 */
	public static void attach(final int id, final Camera camera)
	{
		CameraController.getInstance(id).setCamera(camera);
		ZoomController.getInstance(id).camera = camera;
		ZoomController.getInstance(id).startFov = ZoomController.fov(camera);
	}

	public final Camera getCamera()
	{
		return this.camera;
	}

	/** Vertical field of view in degrees. */
	private static float fov(final Camera camera)
	{
		return 2f * FastMath.atan(camera.getFrustumTop() / camera.getFrustumNear()) * FastMath.RAD_TO_DEG;
	}

	/**
	 * Reframe: camera 1 stops moving forward and is back at eye height, and both cameras get
	 * back the field of view they were attached with, unzoomed.
	 */
	public static void reframe()
	{
		CameraController.getInstance(1).resetHeight();
		for(int id = 1; id <= 2; id++)
		{
			final ZoomController zoom = ZoomController.getInstance(id);
			if(zoom.camera != null)
			{
				zoom.camera.setFrustumPerspective(zoom.startFov, (float) zoom.camera.getWidth() / zoom.camera.getHeight(), 0.1f, 500f);
				// a zero zoom step makes the controller's smoothing keep this field of view
				CameraController.getInstance(id).zoomIn(0f);
				zoom.zoomed = false;
			}
		}
	}

	/**
	 * Reset view: camera 1 stops turning and moving, goes back to its start point and is
	 * reframed.
	 */
	public static void resetView()
	{
		final CameraController controller = CameraController.getInstance(1);
		controller.setYawInput(0);
		controller.setPitchInput(0);
		controller.setZoomInput(0);
		controller.setZoomInput(0);
		controller.resetToSpawn();
		ZoomController.reframe();
	}

	public final void zoom()
	{
		if(this.camera == null)
		{
			return;
		}
		if(!this.zoomed)
		{
			// zoomIn narrows by twice its step in degrees, so a quarter of the angle halves it.
			this.step = ZoomController.fov(this.camera) / 4f;
			CameraController.getInstance(this.id).zoomIn(this.step);
		}
		else
		{
			CameraController.getInstance(this.id).zoomOut(this.step);
		}
		this.zoomed = !this.zoomed;
	}
}
