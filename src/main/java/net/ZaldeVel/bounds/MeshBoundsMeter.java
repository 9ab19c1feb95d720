package net.ZaldeVel.bounds;

import com.jme3.bounding.BoundingBox;
import com.jme3.math.Transform;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;

import java.util.Vector;

/**
 * Measures the box around geometries: its largest width, its height and the height of its
 * center.
 */
public final class MeshBoundsMeter
{
	private BoundingBox box = new BoundingBox();

	/** Measures geometries placed by their own local transforms. */
	public void measureGeometries(Vector geometries)
	{
		BoundingBox merged = null;
		for (int i = 0; i < geometries.size(); i++)
		{
			Geometry g = (Geometry) geometries.get(i);
			BoundingBox b = (BoundingBox) g.getMesh().getBound().transform(g.getLocalTransform(), null);
			merged = merged == null ? b : (BoundingBox) merged.merge(b);
		}
		box = merged == null ? new BoundingBox() : merged;
	}

	/** Measures everything below a node, in the node's own coordinates. */
	public void measureNode(Node node)
	{
		Node copy = node.clone(false);
		copy.setLocalTransform(Transform.IDENTITY);
		copy.updateGeometricState();
		box = copy.getWorldBound() instanceof BoundingBox ? (BoundingBox) copy.getWorldBound() : new BoundingBox();
	}

	/** The box's largest width, for rotor blades their span whichever way they turn. */
	public float getExtent()
	{
		return 2f * Math.max(box.getYExtent(), Math.max(box.getXExtent(), box.getZExtent()));
	}

	public float getHeight()
	{
		return 2f * box.getYExtent();
	}

	/** The height of the box's center. */
	public float getOffsetY()
	{
		return box.getCenter().y;
	}
}
