package net.ZaldeVel.rotor;

import com.jme3.scene.Node;

/**
 * A node bound to a parent of the scene (AppContext.getScene().attach/detach).
 */
public final class NodeBinding extends SceneTask
{
	public NodeBinding(Node node, Node parent)
	{
		super(node, parent);
	}
}
