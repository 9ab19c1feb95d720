package net.ZaldeVel.replay;

import com.jme3.app.state.AbstractAppState;
import com.jme3.math.FastMath;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;

import java.io.File;
import java.io.IOException;

import net.ZaldeVel.input.InputState;
import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.model.BaseModel;
import net.ZaldeVel.model.control.Stabilizable;
import net.ZaldeVel.model.display.Displayable;
import net.ZaldeVel.nifty.Logger;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.rotor.Rotor;
import net.ZaldeVel.target.Target3D;
import net.ZaldeVel.view.Viewport;

import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Tuple3f;
import org.openmali.vecmath2.Vector3f;

/**
 * Records the main camera's path, plays it back and exports it as a movie, and holds the state
 * that CameraPlayback and the progress panel share: playback speed, seek, fixed time, the progress
 * panel and the folder of exported PNG frames (frameFolder). While attached as an app state it samples
 * the recording and, after the camera controllers have moved the camera, puts the played values on
 * the camera.
 */
public final class HelpTextRepository extends AbstractAppState implements Timeline
{
	private static HelpTextRepository instance;

	/** A seek to seekPercent percent of the path is pending. */
	public boolean resetRequested;
	public float seekPercent;
	/** The playback time stands still. */
	public boolean useFixedTime;
	public float playbackSpeed = 1f;
	public ProgressPanel progressPanel;
	/** The folder exported PNG frames are written to, ending in "/". */
	public String frameFolder;

	private PathRecorder pathRecorder;
	private CameraPlayback playback;
	private boolean exporting;
	private boolean ending;
	private boolean wrapped;

	public static HelpTextRepository getInstance()
	{
		if (instance == null)
		{
			instance = new HelpTextRepository();
		}
		return instance;
	}

	/** The keyframe file of the camera path. */
	public static String getPathFile()
	{
		return ResourcePaths.getUserFilesPath() + "paths/camera_path.txt";
	}

	/** The folder movies and frames are exported to. */
	public static String getMovieFolder()
	{
		return ResourcePaths.getUserFilesPath() + "movies/";
	}

	/** Tells how the export works, for the movie export dialog. */
	public String getHelpText()
	{
		return LocaleManager.getInstance().getBundle().getString("movieHelpText");
	}

	private static MainApp app()
	{
		return AppContext.getInstance().getApp();
	}

	private void attach()
	{
		if (!app().getStateManager().hasState(this))
		{
			app().getStateManager().attach(this);
		}
	}

	/** Starts recording the camera path to getPathFile(), or stops a running recording. */
	public void toggleRecording()
	{
		if (this.pathRecorder != null)
		{
			this.pathRecorder.stopRecording();
			this.pathRecorder = null;
			return;
		}
		final Camera camera = app().getCamera();
		// Without an aircraft the camera path is recorded with a resting model at the origin.
		final boolean flying = app().getWorld() != null && app().getWorld().getPlayer() != null;
		final BaseModel model = flying ? app().getWorld().getPlayer().getModel() : new BaseModel();
		final CameraView view = new CameraView(camera);
		this.pathRecorder = new PathRecorder(0);
		this.pathRecorder.model = model;
		this.pathRecorder.viewport = view;
		this.pathRecorder.displayable = view;
		this.pathRecorder.stabilizer = view;
		this.pathRecorder.target = new Target3D(camera, view.modelLocation(model));
		new File(getPathFile()).getParentFile().mkdirs();
		this.pathRecorder.startRecording(0, getPathFile());
		attach();
	}

	/** Plays the recorded path with the progress panel, or ends a running playback. */
	public void togglePlayback()
	{
		if (this.playback != null)
		{
			if (!this.exporting)
			{
				finishPlayback();
			}
			return;
		}
		if (open())
		{
			this.playback.start(System.nanoTime(), false);
			if (this.progressPanel == null)
			{
				this.progressPanel = new ProgressPanel(app().getNifty(), app().getScreen());
			}
			setVisible(true);
		}
	}

	/** Plays the recorded path once, writing each frame as VideoSettings says. */
	public void startExport()
	{
		if (this.playback != null && !this.exporting)
		{
			finishPlayback();
		}
		if (this.playback == null && open())
		{
			this.exporting = true;
			this.playback.start(System.nanoTime(), true);
		}
	}

	private boolean open()
	{
		new File(getMovieFolder()).mkdirs();
		this.frameFolder = getMovieFolder();
		try
		{
			this.playback = new CameraPlayback(this, getPathFile(), new Rotor(this, false, true), this.frameFolder);
		}
		catch (IOException | RuntimeException e)
		{
			Logger.getInstance().log("No camera path to play in " + getPathFile());
			return false;
		}
		this.resetRequested = false;
		this.useFixedTime = false;
		this.ending = false;
		InputState.get(1).setOverriding(true);
		attach();
		return true;
	}

	/** Ends the playback; the camera controllers own the camera again. */
	public void finishPlayback()
	{
		this.playback = null;
		this.exporting = false;
		this.ending = false;
		InputState.get(1).setOverriding(false);
		setVisible(false);
	}

	/** Lays the progress panel out again for a new window size. */
	public void updateLayout()
	{
		if (this.progressPanel != null)
		{
			this.progressPanel.layer.getParent().layoutElements();
		}
	}

	/** Shows or hides the progress panel of a playback. */
	public void setVisible(final boolean visible)
	{
		if (this.progressPanel != null)
		{
			if (visible && this.playback != null && !this.exporting)
			{
				this.progressPanel.layer.show();
			}
			else
			{
				this.progressPanel.layer.hide();
			}
		}
	}

	@Override
	public void rewind()
	{
		this.wrapped = true;
	}

	@Override
	public void update(final float tpf)
	{
		if (this.pathRecorder != null)
		{
			// Samples every 30 ms of the recorder's running time.
			this.pathRecorder.tick((long) (tpf * 1e9));
		}
	}

	/**
	 * Runs after the camera controllers' update, so the played camera is what renders. An export
	 * stops once the path has played through.
	 */
	@Override
	public void render(final RenderManager rm)
	{
		if (this.playback == null || this.ending)
		{
			return;
		}
		this.wrapped = false;
		this.playback.update(System.nanoTime());
		apply(this.playback, app().getCamera());
		if (this.exporting && this.wrapped)
		{
			this.ending = true;
			this.playback.stop(false);
		}
	}

	/**
	 * Puts a played camera on the camera: its location, the view direction from azimuth and
	 * elevation, its up vector, and its field of view and far plane when recorded.
	 */
	static void apply(final CameraPlayback p, final Camera camera)
	{
		final Vector3f t = p.getTargetVector();
		camera.setLocation(new com.jme3.math.Vector3f(t.getX(), t.getY(), t.getZ()));
		final float az = p.getTimeValue();
		final float el = p.getElevation();
		final com.jme3.math.Vector3f dir = new com.jme3.math.Vector3f(FastMath.cos(el) * FastMath.sin(az), FastMath.sin(el), FastMath.cos(el) * FastMath.cos(az));
		final Vector3f up = p.getUpVector();
		camera.lookAtDirection(dir, new com.jme3.math.Vector3f(up.getX(), up.getY(), up.getZ()));
		if (p.getFov() > 0 && p.getFar() > camera.getFrustumNear())
		{
			camera.setFrustumPerspective(p.getFov(), (float) camera.getWidth() / camera.getHeight(), camera.getFrustumNear(), p.getFar());
		}
	}

	/**
	 * The recorded view of a camera: its location is the target, its up vector and frustum the
	 * viewport values, axis 0 its viewport rectangle, and the speed its move per second since the
	 * last sample.
	 */
	static final class CameraView implements Viewport, Displayable, Stabilizable
	{
		private final Camera camera;
		private final com.jme3.math.Vector3f lastLocation = new com.jme3.math.Vector3f();
		private long lastNanos;
		private float speed;
		private int frames;
		private final com.jme3.math.Vector3f modelLocation = new com.jme3.math.Vector3f();
		private BaseModel model;

		CameraView(final Camera camera)
		{
			this.camera = camera;
		}

		/** A point that follows the model's location on each sample. */
		com.jme3.math.Vector3f modelLocation(final BaseModel model)
		{
			this.model = model;
			model.getLocation(this.modelLocation);
			return this.modelLocation;
		}

		@Override
		public Tuple3f getTarget()
		{
			final com.jme3.math.Vector3f loc = this.camera.getLocation();
			final long now = System.nanoTime();
			if (this.frames > 0 && now > this.lastNanos)
			{
				this.speed = loc.distance(this.lastLocation) * 1e9f / (now - this.lastNanos);
			}
			this.lastLocation.set(loc);
			this.lastNanos = now;
			if (this.model != null)
			{
				this.model.getLocation(this.modelLocation);
			}
			return new Point3f(loc.x, loc.y, loc.z);
		}

		@Override
		public int getFrameCount()
		{
			return this.frames++;
		}

		@Override
		public Vector3f getUpVector()
		{
			final com.jme3.math.Vector3f up = this.camera.getUp();
			return new Vector3f(up.x, up.y, up.z);
		}

		@Override
		public float getAxisValue(final int i)
		{
			return i == 0 ? this.camera.getViewPortLeft() : this.camera.getViewPortBottom();
		}

		@Override
		public float getAxisScale(final int i)
		{
			return i == 0 ? this.camera.getViewPortRight() - this.camera.getViewPortLeft() : this.camera.getViewPortTop() - this.camera.getViewPortBottom();
		}

		@Override
		public float getSpeed()
		{
			return this.speed;
		}

		@Override
		public float getFov()
		{
			return 2 * FastMath.atan(this.camera.getFrustumTop() / this.camera.getFrustumNear()) * FastMath.RAD_TO_DEG;
		}

		@Override
		public float getNear()
		{
			return this.camera.getFrustumNear();
		}

		@Override
		public float getFar()
		{
			return this.camera.getFrustumFar();
		}

		/** The camera is not smoothed here: the sampled values are the rendered ones. */
		@Override
		public float getSmoothing()
		{
			return 0f;
		}

		@Override
		public float getDamping()
		{
			return 0f;
		}
	}
}
