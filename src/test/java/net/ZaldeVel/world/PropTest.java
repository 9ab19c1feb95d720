/*
 * Writes a box OBJ to a temporary folder once, places it as a Prop at x 10, z 5, scaled by 2 and
 * turned 90 degrees, and checks its collision triangles, bounds, radius and centre against the
 * world bound of its scene graph. A second test checks that faceTowards turns the model of a
 * wrapped prop and leaves a plain one alone.
 */
package net.ZaldeVel.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jme3.asset.DesktopAssetManager;
import com.jme3.bounding.BoundingBox;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import net.ZaldeVel.resources.ResourcePaths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openmali.vecmath2.Point3f;

public class PropTest
{
	private static String model;

	/** A box 1 wide (x), 0.5 high and 2 deep (z), its corner at the origin. */
	@BeforeClass
	public static void writeModel() throws Exception
	{
		ResourcePaths.setAssetManager(new DesktopAssetManager(true));
		File dir = Files.createTempDirectory("prop").toFile();
		StringBuilder obj = new StringBuilder("g box\n");
		for (int i = 0; i < 8; i++)
			obj.append("v ").append(i & 1).append(' ').append(0.5f * (i >> 1 & 1)).append(' ').append(2 * (i >> 2)).append('\n');
		obj.append("vn 0 1 0\n");
		// Six quad faces with 1-based OBJ vertex indices, each using normal 1.
		int[][] faces = { { 1, 3, 4, 2 }, { 5, 6, 8, 7 }, { 1, 5, 7, 3 }, { 2, 4, 8, 6 }, { 1, 2, 6, 5 }, { 3, 7, 8, 4 } };
		for (int[] f : faces)
			obj.append(String.format("f %d//1 %d//1 %d//1 %d//1%n", f[0], f[1], f[2], f[3]));
		File file = new File(dir, "box.obj");
		Files.write(file.toPath(), obj.toString().getBytes("UTF-8"));
		// Backslashes become forward slashes so the path also works as an asset name on Windows.
		model = file.getPath().replace('\\', '/');
	}

	private static Prop place(boolean wrap)
	{
		return new Prop(10f, 0f, 5f, 2f, 90f, false, false, wrap, model, true, 1f, 1f, 0f, false,
				new HashMap(), null, null, 0, "");
	}

	@Test
	public void updateBoundsGivesTheTrianglesBoundsAndRadiusOfThePlacedModel()
	{
		Prop prop = place(false);
		assertTrue(prop.isLoaded());
		prop.updateBounds();

		// Six quads split into two triangles each give 12.
		assertEquals(12, prop.getTriangles().size());
		// turned 90 degrees about y: the depth (z 0..2) runs along +x and the width along -z, scaled by 2
		float[] expected = { 10f, 14f, 0f, 1f, 3f, 5f };
		float[] bounds = prop.getBounds();
		for (int i = 0; i < 6; i++)
			assertEquals(expected[i], bounds[i], 1e-4f);
		// The radius squared is a quarter of the sum of the squared spans: (16 + 1 + 4) / 4 =
		// 5.25, the half-diagonal squared.
		assertEquals(0.25f * (16f + 1f + 4f), prop.getRadiusSquared(), 1e-4f);
		Point3f center = new Point3f();
		prop.getCenter(center);
		assertEquals(12f, center.getX(), 1e-4f);
		assertEquals(4f, center.getZ(), 1e-4f);

		// the scene graph places the model where the collision data says
		prop.getRoot().updateGeometricState();
		BoundingBox world = (BoundingBox) prop.getRoot().getWorldBound();
		assertEquals(12f, world.getCenter().x, 1e-3f);
		assertEquals(4f, world.getCenter().z, 1e-3f);
		// The x extent is half the span of 4.
		assertEquals(2f, world.getXExtent(), 1e-3f);
	}

	@Test
	public void faceTowardsTurnsAWrappedProp()
	{
		Prop prop = place(true);
		assertTrue(prop.hasMainSpatial());
		prop.faceTowards(new Point3f(0f, 0f, 5f));
		float[] angles = prop.getRoot().getChild(0).getLocalRotation().toAngles(null);
		// The target (0, 0, 5) lies straight along -x from the prop at x 10, z 5, which turns the
		// wrapped model's yaw to pi/2.
		assertEquals((float) Math.PI / 2, angles[1], 1e-4f);

		Prop plain = place(false);
		plain.faceTowards(new Point3f(0f, 0f, 5f));
		// A prop that is not wrapped keeps its model's yaw at 0.
		assertEquals(0f, plain.getRoot().getChild(0).getLocalRotation().toAngles(null)[1], 1e-6f);
	}
}
