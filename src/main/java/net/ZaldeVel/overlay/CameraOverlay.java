/*
 * Builds the camera overlay's HUD node once and caches it. Eight white bars form an L at each
 * screen corner, and a red "REC mm:ss" text reads the current timer. setEnabled attaches the node
 * to the HUD root or detaches it, and the text refreshes itself every frame through its own
 * control.
 */
package net.ZaldeVel.overlay;

import com.jme3.font.BitmapText;
import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.renderer.Camera;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.control.AbstractControl;
import com.jme3.scene.shape.Quad;

import net.ZaldeVel.camera.HudDisplay;
import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudTimer;
import net.ZaldeVel.nifty.FontRegistry;

/**
 * Camera overlay shown while the camera state is enabled: corner marks around the screen and the
 * time of the camera state's timer.
 */
public final class CameraOverlay
{
	private static CameraOverlay instance;
	private HudTimer timer;
	private Node node;
	private boolean enabled;

	public static CameraOverlay getInstance()
	{
		if (instance == null)
			instance = new CameraOverlay();
		return instance;
	}

	public void setTimer(HudTimer timer)
	{
		this.timer = timer;
	}

	/**
	 * Shows or hides the overlay; before the HUD is built only the state is kept.
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		AppContext context = HudDisplay.getContext();
		if (context == null)
			return;
		// The node is built on the first call that finds a context, using the camera size at that
		// moment, so the bars keep those positions after a later resize.
		if (node == null)
			node = build(context);
		if (enabled)
			context.getHudRoot().attachChild(node);
		else
			node.removeFromParent();
	}

	private Node build(AppContext context)
	{
		Camera cam = context.getApp().getCamera();
		int w = cam.getWidth(), h = cam.getHeight(), margin = 20, len = 40, thickness = 3;
		Material mat = new Material(context.getApp().getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
		mat.setColor("Color", ColorRGBA.White);
		Node n = new Node("CameraOverlay");
		// Each entry is x, y, width and height of one bar. Every corner gets a horizontal bar (len
		// by thickness) and a vertical one (thickness by len) that meet at the corner. For
		// example, with w = 1280 the right-hand horizontal bars start at x = 1280 - 20 - 40 =
		// 1220.
		int[][] bars = { { margin, margin, len, thickness }, { margin, margin, thickness, len }, { w - margin - len, margin, len, thickness }, { w - margin - thickness, margin, thickness, len },
				{ margin, h - margin - thickness, len, thickness }, { margin, h - margin - len, thickness, len }, { w - margin - len, h - margin - thickness, len, thickness }, { w - margin - thickness, h - margin - len, thickness, len } };
		for (int[] b : bars)
		{
			Geometry g = new Geometry("mark", new Quad(b[2], b[3]));
			g.setMaterial(mat);
			g.setLocalTranslation(b[0], b[1], 0);
			n.attachChild(g);
		}
		BitmapText time = new BitmapText(FontRegistry.getInstance().getFont());
		time.setColor(ColorRGBA.Red);
		time.setLocalTranslation(margin + 10, h - margin - 10, 0);
		n.attachChild(time);
		time.addControl(new AbstractControl()
		{
			@Override
			protected void controlUpdate(float tpf)
			{
				// A missing timer shows 00:00. Seconds are truncated, so 125.7 s gives 125 / 60 =
				// 2 and 125 % 60 = 5, shown as "REC 02:05".
				int s = timer == null ? 0 : (int) timer.getSeconds();
				time.setText(String.format("REC %02d:%02d", s / 60, s % 60));
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
		return n;
	}
}
