package net.ZaldeVel.hud;

import com.jme3.asset.AssetManager;
import com.jme3.font.BitmapFont;
import com.jme3.font.BitmapText;
import com.jme3.material.Material;
import com.jme3.material.RenderState.BlendMode;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Quad;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.nifty.FontRegistry;

/**
 * HUD element showing a single line of status text on a translucent
 * background spanning the screen width.
 */
public final class StatusBar
	extends HudElement
{
	/** Instance of current status text display. */
	private BitmapText label = null;
	private Geometry background = null;
	private ColorRGBA backColor = new ColorRGBA(0, 0, 0, 0.8f);
	private ColorRGBA highlightColor = new ColorRGBA(0.3f, 0.3f, 1, 0.8f);

	public StatusBar(AppContext appContext, HudOwner owner)
	{
		super(appContext.getApplication(), 0, 20, appContext.getHudRoot(), owner, false);

		// background
		AssetManager assets = app.getAssetManager();
		Material mat = new Material(assets, "Common/MatDefs/Misc/Unshaded.j3md");
		mat.setColor("Color", backColor);
		mat.getAdditionalRenderState().setBlendMode(BlendMode.Alpha);

		// instanciate font
		BitmapFont font = FontRegistry.getInstance().getFont();
		label = new BitmapText(font);
		label.setSize(font.getPreferredSize());
		label.setColor(ColorRGBA.White);
		label.setText("");
		label.setLocalTranslation(0, label.getHeight(), 0);

		// set geometry for background
		background = new Geometry("back", new Quad(2 * app.getCamera().getWidth(), elementHeight));
		background.setMaterial(mat);
		background.setLocalTranslation(0, 0, -1);

		// attach
		node.attachChild(label);
		node.attachChild(background);
		node.setLocalTranslation(0, 0, 0);

		updateLayout();
	}

	@Override
	protected final void updateLayout()
	{
		int height = app.getCamera().getHeight();

		posY = verticalRatio * (height - 20);
		posX = 0;

		node.setLocalTranslation(posX, (int) posY, 0);
	}

	@Override
	public final float getWidth()
	{
		return app.getCamera().getWidth();
	}

	@Override
	public final float getHeight()
	{
		return elementHeight;
	}

	@Override
	public final void setPosition(float x, float y)
	{
		// just change y-position
		super.setPosition(0, y);
	}

	public final void setText(String text)
	{
		label.setText(" " + text);
	}

	/**
	 * Nothing to do for the status bar.
	 */
	@Override
	public final void onResize(long windowWidth, long windowHeight)
	{
	}

	/**
	 * Switches the background between the normal and the highlight color.
	 */
	@Override
	public final void setHighlighted(boolean highlighted)
	{
		if (highlighted) {
			background.getMaterial().setColor("Color", highlightColor);
		} else {
			background.getMaterial().setColor("Color", backColor);
		}
	}
}
