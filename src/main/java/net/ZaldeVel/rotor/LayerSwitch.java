package net.ZaldeVel.rotor;

import com.jme3.scene.Node;
import com.jme3.scene.Spatial.CullHint;

/**
 * A node whose children are layers that are shown and hidden by their index, the order in which
 * they were added.
 */
public final class LayerSwitch extends Node
{
	public LayerSwitch()
	{
		super("LayerSwitch");
	}

	public void addLayer(Node layer)
	{
		attachChild(layer);
	}

	public void setLayerVisible(int index, boolean visible)
	{
		getChild(index).setCullHint(visible ? CullHint.Inherit : CullHint.Always);
	}
}
