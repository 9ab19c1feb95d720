/*
 * Adds six check boxes and four drop-downs, opens the dialog, then fills the controls from the
 * option settings. apply writes the choices back and calls restore. restore reads them again and
 * passes them to camera 1, so the camera follows a change at once. restore also works on its own,
 * with the same defaults, before the dialog has ever been opened.
 */
package net.ZaldeVel.movieui;

import com.jme3.math.FastMath;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Configures camera 1 through CameraController.configure: steering, smoothing, field of view and
 * how it follows the aircraft. The values are stored under "Camera..." keys.
 */
public final class CameraConfigDialog extends OptionsDialog
{
	/**
	 * The order matters: restore reads these by index (0 steer, 1 vertical steer, 2 smoothing, 3
	 * clamp pitch, 4 collision, 5 follow). Reordering them changes which configure argument each
	 * box feeds. CHECK_DEFAULTS must stay parallel to this array.
	 */
	private static final String[] CHECKS = { "CameraSteer", "CameraVerticalSteer", "CameraSmoothing", "CameraClampPitch",
			"CameraCollision", "CameraFollow" };
	private static final boolean[] CHECK_DEFAULTS = { true, true, true, true, false, false };
	/**
	 * A drop-down entry's index is the index into its array.
	 */
	private static final float[] FOV = { 20, 30, 45, 60, 75, 90 };
	private static final float[] RADIUS = { 5, 10, 20, 30, 50, 75 };
	private static final float[] DISTANCE = { 25, 50, 75, 100, 150, 200 };

	public CameraConfigDialog(final MainApp app)
	{
		super(app, "popupCamera", "menuCameraConfiguration");
		for (final String key : CHECKS)
		{
			check("checkBox" + key, bundle.getString(key));
		}
		drop("dropDownCameraFollowMode", bundle.getString("CameraFollowMode"), bundle.getString("CameraFollowMode0"),
				bundle.getString("CameraFollowMode1"), bundle.getString("CameraFollowMode2"), bundle.getString("CameraFollowMode3"));
		drop("dropDownCameraFollowRadius", bundle.getString("CameraFollowRadius"), texts(RADIUS));
		drop("dropDownCameraFov", bundle.getString("CameraFov"), texts(FOV));
		drop("dropDownCameraFollowDistance", bundle.getString("CameraFollowDistance"), texts(DISTANCE));
		open();
		final OptionSettings s = OptionSettings.getInstance();
		for (int i = 0; i < CHECKS.length; i++)
		{
			checkBox("checkBox" + CHECKS[i]).setChecked(s.readBoolean(CHECKS[i], CHECK_DEFAULTS[i]));
		}
		// The follow mode is stored as the drop-down index itself, with 1 as the default.
		select("dropDownCameraFollowMode", s.readInt("CameraFollowMode", false, 1));
		// A stored value that is not in the list is matched to an entry through nearest.
		select("dropDownCameraFollowRadius", nearest(RADIUS, s.readFloat("CameraFollowRadius", 10)));
		select("dropDownCameraFov", nearest(FOV, s.readFloat("CameraFov", 45)));
		select("dropDownCameraFollowDistance", nearest(DISTANCE, s.readFloat("CameraFollowDistance", 75)));
	}

	@Override
	protected void apply()
	{
		final OptionSettings s = OptionSettings.getInstance();
		for (final String key : CHECKS)
		{
			s.writeBoolean(key, checkBox("checkBox" + key).isChecked());
		}
		// Only the follow mode is stored as an index. The other three are stored as values, so
		// choosing index 2 of the field of view writes "45.0".
		s.writeValue("CameraFollowMode", String.valueOf(selected("dropDownCameraFollowMode")));
		s.writeValue("CameraFollowRadius", String.valueOf(RADIUS[selected("dropDownCameraFollowRadius")]));
		s.writeValue("CameraFov", String.valueOf(FOV[selected("dropDownCameraFov")]));
		s.writeValue("CameraFollowDistance", String.valueOf(DISTANCE[selected("dropDownCameraFollowDistance")]));
		s.save();
		// Passes the values just saved to the camera right away.
		restore();
	}

	/** Configures camera 1 from the stored values; called at the start and by OK. */
	static void restore()
	{
		final OptionSettings s = OptionSettings.getInstance();
		final boolean[] checked = new boolean[CHECKS.length];
		for (int i = 0; i < checked.length; i++)
		{
			// These are the same defaults the dialog shows, so the camera and the dialog agree
			// before anything has been stored.
			checked[i] = s.readBoolean(CHECKS[i], CHECK_DEFAULTS[i]);
		}
		// The value is in degrees and becomes radians below, so 45 turns into about 0.785.
		final float fov = s.readFloat("CameraFov", 45);
		// The steps, gains and dead zones keep the controller's own defaults; the widest zoom is
		// at least the chosen field of view.
		CameraController.getInstance(1).configure(checked[2], checked[0], checked[1], 1f, 1f, 0.01f, 0.01f, 2f, 0.5f, 0.5f,
				fov * FastMath.PI / 180, checked[3], checked[4], s.readFloat("CameraFollowDistance", 75), 10f, Math.max(50f, fov),
				checked[5], s.readInt("CameraFollowMode", false, 1), s.readFloat("CameraFollowRadius", 10));
	}
}
