package net.ZaldeVel.data;

import com.jme3.scene.Geometry;
import com.jme3.texture.Texture;
import com.jme3.texture.Texture2D;
import com.jme3.texture.plugins.AWTLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Puts image files (paths, or addresses starting with "http") on the materials of geometries.
 */
public final class TextureManager
{
	private static TextureManager instance;

	public static TextureManager getInstance()
	{
		if (instance == null)
			instance = new TextureManager();
		return instance;
	}

	/**
	 * Sets the image filenames[index] as the diffuse texture of the geometry's material. An image
	 * that cannot be read leaves the material as it is.
	 */
	public void applyTextures(Geometry geometry, String[] filenames, int index)
	{
		if (index < 0 || index >= filenames.length)
			return;
		BufferedImage image;
		try
		{
			String name = filenames[index];
			image = name.startsWith("http") ? ImageIO.read(new URL(name)) : ImageIO.read(new File(name));
		}
		catch (IOException ex)
		{
			return;
		}
		if (image == null)
			return;
		Texture texture = new Texture2D(new AWTLoader().load(image, true));
		texture.setWrap(Texture.WrapMode.Repeat);
		String param = geometry.getMaterial().getMaterialDef().getMaterialParam("DiffuseMap") != null ? "DiffuseMap" : "ColorMap";
		geometry.getMaterial().setTexture(param, texture);
	}
}
