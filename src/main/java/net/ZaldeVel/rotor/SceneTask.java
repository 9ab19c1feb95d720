package net.ZaldeVel.rotor;

import com.jme3.scene.Node;

/**
 * A node to be attached to (or detached from) a parent node on the render thread.
 */
public class SceneTask
{
	protected final Node node;
	protected final Node parent;

	public SceneTask(Node node, Node parent)
	{
		this.node = node;
		this.parent = parent;
	}

	/** Attaches the node to its parent. */
	public void attach()
	{
		if (node != null && parent != null)
		{
			parent.attachChild(node);
		}
	}

	/** Takes the node from whatever parent holds it. */
	public void detach()
	{
		if (node != null)
		{
			node.removeFromParent();
		}
	}
}
