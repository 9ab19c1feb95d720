package net.ZaldeVel.control.rescue;

import com.jme3.math.Matrix3f;
import com.jme3.math.Vector3f;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.movieui.OptionsDialog;
import net.ZaldeVel.rotor.Aircraft;
import net.ZaldeVel.scene.SceneSettings;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Rescues the player's helicopter: OK puts it upright and at rest where it is, the chosen height
 * above the ground ("RescueHeight", stored), keeping its heading.
 */
public final class RescueDialog extends OptionsDialog
{
	private static final float[] HEIGHT = { 0, 1, 2, 5, 10, 20 };

	public RescueDialog(final MainApp app)
	{
		super(app, "popupRescue", "menuRescue");
		drop("dropDownRescueHeight", bundle.getString("rescueHeight"), texts(HEIGHT));
		open();
		select("dropDownRescueHeight", nearest(HEIGHT, OptionSettings.getInstance().readFloat("RescueHeight", 2)));
	}

	@Override
	protected void apply()
	{
		final float height = HEIGHT[selected("dropDownRescueHeight")];
		OptionSettings.getInstance().writeValue("RescueHeight", String.valueOf(height));
		OptionSettings.getInstance().save();
		if (app.getControlledObject() instanceof Aircraft)
		{
			final Aircraft aircraft = (Aircraft) app.getControlledObject();
			final Vector3f at = new Vector3f();
			aircraft.getModel().getLocation(at);
			final Matrix3f rotation = new Matrix3f();
			aircraft.getModel().getRotation(rotation);
			// The model's forward axis is the rotation's first column; its heading turns about y.
			aircraft.place(at.x, SceneSettings.getTerrainHeight(at.x, at.z) + height, at.z, (float) Math.atan2(-rotation.get(2, 0), rotation.get(0, 0)));
		}
	}
}
