package net.ZaldeVel.hud;

import com.jme3.app.Application;
import com.jme3.renderer.Camera;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Node;
import com.jme3.scene.control.AbstractControl;

/**
 * Base of the elements drawn on the HUD: a node on a parent node, placed by its share of the free
 * screen space (0 = left/bottom, 1 = right/top), holding a content node scaled by hudSize.
 */
public abstract class HudElement
{
	protected Application app;
	protected Node parent;
	protected HudOwner owner;
	/** The placed node; it is attached to the parent while the element is visible. */
	protected Node node = new Node("HudElement");
	/** The content node under node, scaled by hudSize on refresh(). */
	protected Node hudNode = new Node("HudContent");
	protected int elementWidth;
	protected int elementHeight;
	protected float hudSize = 1.0f;
	protected float posX;
	protected float posY;
	protected float horizontalRatio;
	protected float verticalRatio;

	/**
	 * @param visible whether the element is attached to its parent at once
	 */
	protected HudElement(Application app, int width, int height, Node parent, HudOwner owner, boolean visible)
	{
		this.app = app;
		this.elementWidth = width;
		this.elementHeight = height;
		this.parent = parent;
		this.owner = owner;
		node.attachChild(hudNode);
		// tells onResize when the window size changes
		node.addControl(new AbstractControl()
		{
			private int width = app.getCamera().getWidth(), height = app.getCamera().getHeight();

			@Override
			protected void controlUpdate(float tpf)
			{
				Camera cam = app.getCamera();
				if (cam.getWidth() != width || cam.getHeight() != height)
				{
					width = cam.getWidth();
					height = cam.getHeight();
					onResize(width, height);
				}
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
		if (visible)
			parent.attachChild(node);
		CursorTracker.getInstance().add(this);
	}

	/**
	 * Applies the size and places the element again.
	 */
	public void refresh()
	{
		hudNode.setLocalScale(hudSize);
		updateLayout();
	}

	/**
	 * Places the node from the ratios and the current screen size.
	 */
	protected void updateLayout()
	{
		Camera cam = app.getCamera();
		posX = horizontalRatio * (cam.getWidth() - getWidth());
		posY = verticalRatio * (cam.getHeight() - getHeight());
		node.setLocalTranslation((int) posX, (int) posY, 0);
	}

	/**
	 * Moves the element to a screen position in pixels; it keeps its share of the screen on a resize.
	 */
	public void setPosition(float x, float y)
	{
		Camera cam = app.getCamera();
		horizontalRatio = x / Math.max(1, cam.getWidth() - getWidth());
		verticalRatio = y / Math.max(1, cam.getHeight() - getHeight());
		updateLayout();
	}

	public float getWidth()
	{
		return elementWidth * hudSize;
	}

	public float getHeight()
	{
		return elementHeight * hudSize;
	}

	public void onResize(long windowWidth, long windowHeight)
	{
		updateLayout();
	}

	/**
	 * Called by CursorTracker when the cursor enters or leaves the element.
	 */
	public void setHighlighted(boolean highlighted)
	{
	}

	public final Node getNode()
	{
		return node;
	}

	public final void setVisible(boolean visible)
	{
		if (visible)
			parent.attachChild(node);
		else
			node.removeFromParent();
	}

	public final boolean isVisible()
	{
		return node.getParent() != null;
	}

	/**
	 * @return whether the screen point lies on the visible element
	 */
	final boolean contains(float x, float y)
	{
		return isVisible() && x >= posX && y >= posY && x < posX + getWidth() && y < posY + getHeight();
	}
}
