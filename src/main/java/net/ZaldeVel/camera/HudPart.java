package net.ZaldeVel.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.jme3.font.BitmapFont;
import com.jme3.font.BitmapText;
import com.jme3.material.Material;
import com.jme3.material.RenderState.BlendMode;
import com.jme3.math.ColorRGBA;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Geometry;
import com.jme3.scene.control.AbstractControl;
import com.jme3.scene.shape.Quad;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudElement;
import net.ZaldeVel.input.AircraftSlot;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.rotor.Aircraft;
import net.ZaldeVel.rotor.AircraftSpec;

/**
 * Base of the displays that HudDisplayMenu toggles. show() and hide() set the visibility and tell
 * the display's listener; the scene part is made when the HUD is built (HudDisplay.build). By
 * default the scene part is a text panel at the right edge, top pixels below the top of the screen,
 * that shows readout() every frame.
 */
abstract class HudPart
{
	private static final List<HudPart> parts = new ArrayList<>();
	private boolean shown;
	/** Told of every change of visibility: the display's listener, if any. */
	private Consumer<Boolean> listener;
	private HudElement element;
	/** Pixels from the top of the screen to the panel, and its number of lines. */
	private final int top;
	private final int lines;

	HudPart(int top, int lines)
	{
		this.top = top;
		this.lines = lines;
		parts.add(this);
	}

	final void setShown(boolean shown)
	{
		this.shown = shown;
		apply();
		if (listener != null)
			listener.accept(shown);
	}

	private void apply()
	{
		AppContext context = HudDisplay.getContext();
		if (context != null)
			apply(context, shown);
	}

	/**
	 * Shows or hides the scene part, making it first if needed.
	 */
	void apply(AppContext context, boolean shown)
	{
		if (element == null)
			element = create(context);
		element.setVisible(shown);
	}

	static void applyAll()
	{
		for (HudPart part : parts)
			part.apply();
	}

	/** Sets who is told of visibility changes and tells it the current visibility. */
	final void listen(Consumer<Boolean> listener)
	{
		this.listener = listener;
		listener.accept(shown);
	}

	/** The text of the language bundle under key, for the readouts. */
	static String text(String key)
	{
		return LocaleManager.getInstance().getBundle().getString(key);
	}

	/** The text of the panel, read every frame while it is shown. */
	String readout(float tpf)
	{
		return "";
	}

	HudElement create(AppContext context)
	{
		BitmapFont font = FontRegistry.getInstance().getFont();
		BitmapText text = new BitmapText(font);
		text.setSize(font.getPreferredSize());
		int height = lines * font.getCharSet().getLineHeight() + 6;
		Material mat = new Material(context.getApp().getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
		mat.setColor("Color", new ColorRGBA(0, 0, 0, 0.5f));
		mat.getAdditionalRenderState().setBlendMode(BlendMode.Alpha);
		HudElement panel = new HudElement(context.getApp(), lines > 1 ? 260 : 180, height, context.getHudRoot(), null, false)
		{
			{
				Geometry back = new Geometry("back", new Quad(elementWidth, elementHeight));
				back.setMaterial(mat);
				back.setLocalTranslation(0, 0, -1);
				text.setLocalTranslation(4, elementHeight - 3, 0);
				hudNode.attachChild(back);
				hudNode.attachChild(text);
			}
		};
		text.addControl(new AbstractControl()
		{
			@Override
			protected void controlUpdate(float tpf)
			{
				text.setText(readout(tpf));
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
		Camera cam = context.getApp().getCamera();
		panel.setPosition(cam.getWidth() - panel.getWidth() - 10, cam.getHeight() - top - height);
		return panel;
	}

	/**
	 * @return the flight model of the player's aircraft, or null while there is none
	 */
	static Helicopter flightModel()
	{
		AircraftSpec spec = AircraftSlot.forId(1).getAircraft();
		return spec instanceof Aircraft ? ((Aircraft) spec).getFlightModel() : null;
	}
}
