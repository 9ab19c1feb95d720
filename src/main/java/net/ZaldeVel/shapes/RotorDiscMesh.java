package net.ZaldeVel.shapes;

import com.jme3.math.FastMath;
import com.jme3.scene.Mesh;
import com.jme3.scene.VertexBuffer.Type;

/**
 * A flat disc in the x-z plane at a given height, made of a fan of triangles around its center.
 * It faces up, or down when flipped.
 */
public final class RotorDiscMesh extends Mesh
{
	public RotorDiscMesh(float height, float radius, int segments, boolean flip)
	{
		float[] positions = new float[3 * (segments + 1)];
		float[] normals = new float[3 * (segments + 1)];
		short[] indices = new short[3 * segments];
		float ny = flip ? -1f : 1f;
		positions[1] = height;
		normals[1] = ny;
		for (int i = 0; i < segments; i++)
		{
			float a = FastMath.TWO_PI * i / segments;
			positions[3 * i + 3] = radius * FastMath.cos(a);
			positions[3 * i + 4] = height;
			positions[3 * i + 5] = radius * FastMath.sin(a);
			normals[3 * i + 4] = ny;
			// counter-clockwise seen from the side the disc faces
			short next = (short) ((i + 1) % segments + 1);
			indices[3 * i] = 0;
			indices[3 * i + 1] = flip ? (short) (i + 1) : next;
			indices[3 * i + 2] = flip ? next : (short) (i + 1);
		}
		setBuffer(Type.Position, 3, positions);
		setBuffer(Type.Normal, 3, normals);
		setBuffer(Type.Index, 3, indices);
		updateBound();
	}
}
