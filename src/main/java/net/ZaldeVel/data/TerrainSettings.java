package net.ZaldeVel.data;

import java.io.File;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * What a {@link net.ZaldeVel.world.HeightmapTerrain} is built from: the folder its files are in,
 * the height map image, the size and place of the terrain, its height range and the splat
 * textures with the material parameter names of jME's TerrainLighting they go to.
 * <p>
 * A scene keeps them in a file like
 * {@code <terrain heightMap="h.png" size="512" minHeight="0" maxHeight="40" offsetX="0" offsetZ="0" receiveShadows="true">
 * <alpha file="a.png"/> <layer diffuse="grass.png" scale="64" normal="grass_n.png"/> </terrain>},
 * whose file names are relative to the file's folder.
 */
public final class TerrainSettings
{
	/** TerrainLighting's alpha map parameters, one for each group of four diffuse maps */
	public static final String[] alphaMapParams = { "AlphaMap", "AlphaMap_1", "AlphaMap_2" };
	public static final String[] diffuseMapParams = new String[12];
	public static final String[] diffuseScaleParams = new String[12];
	public static final String[] normalMapParams = new String[12];

	static
	{
		for (int i = 0; i < 12; i++)
		{
			diffuseMapParams[i] = i == 0 ? "DiffuseMap" : "DiffuseMap_" + i;
			diffuseScaleParams[i] = "DiffuseMap_" + i + "_scale";
			normalMapParams[i] = i == 0 ? "NormalMap" : "NormalMap_" + i;
		}
	}

	/** the folder the file names below are relative to */
	public String assetRoot;
	public String heightMapFile;
	/** width and depth of the terrain in world units */
	public float size = 256f;
	/** world x and z of the terrain's center */
	public float offsetX;
	public float offsetZ;
	/** heights the lowest and highest points of the height map are scaled to */
	public float minHeight;
	public float maxHeight = 10f;
	public boolean receiveShadows = true;
	/** texture files, null where unused */
	public String[] alphaMaps = new String[3];
	public String[] diffuseMaps = new String[12];
	public float[] diffuseScales = new float[12];
	public String[] normalMaps = new String[12];

	/** Reads the settings from a terrain file, or gives null when it is missing or unreadable. */
	public static TerrainSettings read(File file)
	{
		Element root;
		try
		{
			root = new SAXBuilder().build(file).getRootElement();
		}
		catch (JDOMException | java.io.IOException ex)
		{
			return null;
		}
		TerrainSettings s = new TerrainSettings();
		s.assetRoot = file.getParent() == null ? "." : file.getParent();
		s.heightMapFile = root.getAttributeValue("heightMap");
		s.size = Float.parseFloat(root.getAttributeValue("size", "256"));
		s.minHeight = Float.parseFloat(root.getAttributeValue("minHeight", "0"));
		s.maxHeight = Float.parseFloat(root.getAttributeValue("maxHeight", "10"));
		s.offsetX = Float.parseFloat(root.getAttributeValue("offsetX", "0"));
		s.offsetZ = Float.parseFloat(root.getAttributeValue("offsetZ", "0"));
		s.receiveShadows = Boolean.parseBoolean(root.getAttributeValue("receiveShadows", "true"));
		List alphas = root.getChildren("alpha");
		for (int i = 0; i < alphas.size() && i < 3; i++)
			s.alphaMaps[i] = ((Element) alphas.get(i)).getAttributeValue("file");
		List layers = root.getChildren("layer");
		for (int i = 0; i < layers.size() && i < 12; i++)
		{
			Element layer = (Element) layers.get(i);
			s.diffuseMaps[i] = layer.getAttributeValue("diffuse");
			s.diffuseScales[i] = Float.parseFloat(layer.getAttributeValue("scale", "1"));
			s.normalMaps[i] = layer.getAttributeValue("normal");
		}
		return s;
	}
}
