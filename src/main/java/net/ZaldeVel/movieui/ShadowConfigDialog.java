/*
 * Two check boxes and a shadow map size drop down are read from OptionSettings after open() and
 * written back on OK. apply saves the three keys and then calls restore, which restoreSettings
 * also calls, so the scene follows the stored values. restore first removes each post processor
 * that holds a directional light shadow filter. When shadows are on, it adds one new processor per
 * directional light of the root node, then sets the rotors' shadow flags.
 */
package net.ZaldeVel.movieui;

import com.jme3.light.DirectionalLight;
import com.jme3.light.Light;
import com.jme3.post.FilterPostProcessor;
import com.jme3.post.SceneProcessor;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.shadow.DirectionalLightShadowFilter;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.rotor.Aircraft;
import net.ZaldeVel.rotor.RotorModel;
import net.ZaldeVel.settings.OptionSettings;

/**
 * Switches the shadows of the sun on the scene and those of the rotors (RotorModel.setShadows),
 * with the shadow map size; stored as "Shadows", "RotorShadows" and "ShadowMapSize".
 */
public final class ShadowConfigDialog extends OptionsDialog
{
	/**
	 * Offered sizes in drop down order; texts() shows them as whole numbers, and the int value is
	 * stored.
	 */
	private static final float[] SIZE = { 512, 1024, 2048, 4096 };

	public ShadowConfigDialog(final MainApp app)
	{
		super(app, "popupShadows", "menuShadowConfiguration");
		check("checkBoxShadows", bundle.getString("shadows"));
		check("checkBoxRotorShadows", bundle.getString("rotorShadows"));
		drop("dropDownShadowMapSize", bundle.getString("shadowMapSize"), texts(SIZE));
		// Must come before checkBox and select, which look the controls up in the popup element
		// that open builds.
		open();
		checkBox("checkBoxShadows").setChecked(OptionSettings.getInstance().readBoolean("Shadows", false));
		checkBox("checkBoxRotorShadows").setChecked(OptionSettings.getInstance().readBoolean("RotorShadows", false));
		// An unset key gives 1024, index 1; a stored 3000 picks 2048, index 2, since it is 952
		// away against 1096.
		select("dropDownShadowMapSize", nearest(SIZE, OptionSettings.getInstance().readInt("ShadowMapSize", false, 1024)));
	}

	@Override
	protected void apply()
	{
		OptionSettings.getInstance().writeBoolean("Shadows", checkBox("checkBoxShadows").isChecked());
		OptionSettings.getInstance().writeBoolean("RotorShadows", checkBox("checkBoxRotorShadows").isChecked());
		OptionSettings.getInstance().writeValue("ShadowMapSize", String.valueOf((int) SIZE[selected("dropDownShadowMapSize")]));
		OptionSettings.getInstance().save();
		restore(app);
	}

	/** Adds or removes the sun's shadow renderer and sets the rotors' shadows as stored. */
	static void restore(final MainApp app)
	{
		// Without this removal, each call would stack one more shadow processor on the view port.
		for (final SceneProcessor processor : app.getViewPort().getProcessors())
		{
			if (processor instanceof FilterPostProcessor && ((FilterPostProcessor) processor).getFilter(DirectionalLightShadowFilter.class) != null)
			{
				app.getViewPort().removeProcessor(processor);
			}
		}
		final boolean shadows = OptionSettings.getInstance().readBoolean("Shadows", false);
		for (final Light light : app.getRootNode().getLocalLightList())
		{
			if (shadows && light instanceof DirectionalLight)
			{
				final DirectionalLightShadowFilter filter = new DirectionalLightShadowFilter(app.getAssetManager(),
						OptionSettings.getInstance().readInt("ShadowMapSize", false, 1024), 2);
				filter.setLight((DirectionalLight) light);
				final FilterPostProcessor processor = new FilterPostProcessor(app.getAssetManager());
				processor.addFilter(filter);
				app.getViewPort().addProcessor(processor);
			}
		}
		// With shadows off, nothing in the scene casts or receives them.
		app.getRootNode().setShadowMode(shadows ? RenderQueue.ShadowMode.CastAndReceive : RenderQueue.ShadowMode.Off);
		final boolean rotorShadows = OptionSettings.getInstance().readBoolean("RotorShadows", false);
		// Only the rotors of a controlled Aircraft are changed; any other controlled object keeps
		// its rotors as they are.
		if (app.getControlledObject() instanceof Aircraft)
		{
			for (final RotorModel rotor : ((Aircraft) app.getControlledObject()).getRotors())
			{
				rotor.setShadows(rotorShadows, rotorShadows, false);
			}
		}
	}
}
