package net.ZaldeVel.loader;

import com.jme3.asset.AssetManager;
import com.jme3.asset.AssetNotFoundException;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Geometry;
import com.jme3.scene.Spatial;
import com.jme3.scene.VertexBuffer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jme3tools.optimize.LodGenerator;

/**
 * Loads the objects of a Wavefront OBJ model file (parsed by jME's OBJ loader) as geometries by
 * their object (group) names. Objects named in the dynamic list get meshes of their own that
 * may be changed every frame; a simplifying loader lowers the detail of every mesh to the given
 * share of its triangles.
 */
public final class ElasticModelLoader
{
	private final boolean simplify;
	private final float compression;

	public ElasticModelLoader()
	{
		this(false, 1f);
	}

	/**
	 * @param simplify    whether to lower the detail
	 * @param compression the share of triangles kept, from 0 to 1
	 */
	public ElasticModelLoader(boolean simplify, float compression)
	{
		this.simplify = simplify;
		this.compression = compression;
	}

	/** Loads a model; OBJ files have no animations, so the animation names are not used. */
	public HashMap loadModel(AssetManager assetManager, String directory, String separator, String fileName,
			ArrayList objectNames, String animation, String animationPostfix) throws IOException
	{
		return load(assetManager, directory, separator, fileName, objectNames, animation, null);
	}

	/**
	 * Loads the geometries of the file directory + separator + fileName.
	 *
	 * @param objectNames  the objects to keep, or null for all
	 * @param animation    not used for OBJ files
	 * @param dynamicNames parts of object names whose meshes get changed at run time, or null
	 * @return the geometries by object name
	 * @throws IOException if the file cannot be read
	 */
	public HashMap load(AssetManager assetManager, String directory, String separator, String fileName,
			ArrayList objectNames, String animation, ArrayList dynamicNames) throws IOException
	{
		// The file is loaded by its full path, so equal names in other folders never meet in the cache.
		Path path = new File(directory + separator + fileName).getAbsoluteFile().toPath().normalize();
		String root = path.getRoot().toString();
		Spatial model;
		assetManager.registerLocator(root, FileLocator.class);
		try
		{
			model = assetManager.loadModel(path.getRoot().relativize(path).toString().replace('\\', '/'));
		}
		catch (AssetNotFoundException ex)
		{
			throw new IOException("Cannot read model " + path, ex);
		}
		finally
		{
			assetManager.unregisterLocator(root, FileLocator.class);
		}

		HashMap result = new HashMap();
		List<Geometry> geometries = new ArrayList<Geometry>();
		model.depthFirstTraversal(s -> { if (s instanceof Geometry) geometries.add((Geometry) s); });
		for (Geometry geometry : geometries)
		{
			// jME names each part "<object>-geom-<n>"
			String name = geometry.getName();
			if (name.contains("-geom-"))
				name = name.substring(0, name.lastIndexOf("-geom-"));
			if (objectNames != null && !objectNames.contains(name))
				continue;
			if (result.containsKey(name))
				name = geometry.getName();
			geometry.removeFromParent();
			geometry.setName(name);
			prepareMaterial(geometry.getMaterial());
			if (isDynamic(name, dynamicNames))
			{
				geometry.setMesh(geometry.getMesh().deepClone());
				for (VertexBuffer buffer : geometry.getMesh().getBufferList())
					buffer.setUsage(VertexBuffer.Usage.Dynamic);
			}
			if (simplify && compression < 1f && geometry.getTriangleCount() > 1)
			{
				new LodGenerator(geometry).bakeLods(LodGenerator.TriangleReductionMethod.PROPORTIONAL, 1f - compression);
				geometry.setLodLevel(1);
			}
			result.put(name, geometry);
		}
		return result;
	}

	private static boolean isDynamic(String name, ArrayList dynamicNames)
	{
		if (dynamicNames != null)
			for (Object part : dynamicNames)
				if (name.contains((String) part))
					return true;
		return false;
	}

	/** Gives a lit material without a material file the colours the rotor fades. */
	private static void prepareMaterial(Material material)
	{
		if (material.getMaterialDef().getMaterialParam("Diffuse") == null || material.getParam("Diffuse") != null)
			return;
		material.setBoolean("UseMaterialColors", true);
		material.setColor("Ambient", new ColorRGBA(0.3f, 0.3f, 0.3f, 1f));
		material.setColor("Diffuse", new ColorRGBA(0.8f, 0.8f, 0.8f, 1f));
		material.setColor("Specular", ColorRGBA.Black);
	}
}
