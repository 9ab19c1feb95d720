package net.ZaldeVel.rotor;

import com.jme3.scene.Node;

import net.ZaldeVel.model.BaseModel;

/**
 * An aircraft in the scene as the camera and the HUD see it: its scene node, its moving model and
 * the cockpit view point (offset in model axes and heading).
 */
public class AircraftSpec
{
	protected Node node;
	protected BaseModel model;
	protected float[] viewOffset = { 0.3f, 0.25f, 0f };
	protected float viewHeading;

	public Node getNode()
	{
		return node;
	}

	public BaseModel getModel()
	{
		return model;
	}

	public float[] getViewOffset()
	{
		return viewOffset;
	}

	public float getViewHeading()
	{
		return viewHeading;
	}
}
