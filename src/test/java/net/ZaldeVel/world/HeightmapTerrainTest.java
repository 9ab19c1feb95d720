/*
 * Writes a 64 by 64 grey heightmap that rises along x and a terrain XML naming it, builds a
 * HeightmapTerrain from the settings read from that XML, and samples heights along z = 0 to check
 * that they span the settings' minimum and maximum height.
 */
package net.ZaldeVel.world;

import static org.junit.Assert.assertEquals;

import com.jme3.asset.DesktopAssetManager;
import com.jme3.terrain.geomipmap.TerrainQuad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.ZaldeVel.data.TerrainSettings;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.scene.SceneSettings;

import org.junit.Test;

public class HeightmapTerrainTest
{
	@Test
	public void varyingHeightsSpanTheSettingsMinimumToMaximum() throws Exception
	{
		ResourcePaths.setAssetManager(new DesktopAssetManager(true));
		File dir = Files.createTempDirectory("terrain").toFile();
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int z = 0; z < 64; z++)
			{
				// raw heights 100 to 226: the lowest lies above zero
				int grey = 100 + 2 * x;
				// The grey is packed into red, green and blue: column 0 gives 100 and column 63
				// gives 226.
				image.setRGB(x, z, grey << 16 | grey << 8 | grey);
			}
		ImageIO.write(image, "png", new File(dir, "height.png"));

		// a scene's terrain file, as SceneBuilder reads it
		File file = new File(dir, "scene.xml");
		Files.write(file.toPath(), "<terrain heightMap=\"height.png\" size=\"128\" minHeight=\"10\" maxHeight=\"40\"/>".getBytes("UTF-8"));
		TerrainSettings settings = TerrainSettings.read(file);
		// The terrain is set as the global one for SceneSettings.getTerrainHeight, and cleared
		// again after sampling.
		TerrainQuad terrain = (TerrainQuad) new HeightmapTerrain(settings, null).getTerrain();
		SceneSettings.setTerrain(terrain);

		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		// up to the image's last column: the quad pads one more column of height 0
		for (float x = -64f; x <= 62f; x += 0.5f)
		{
			// Sampling every 0.5 units along z = 0 finds the lowest and highest height.
			float h = SceneSettings.getTerrainHeight(x, 0f);
			min = Math.min(min, h);
			max = Math.max(max, h);
		}
		SceneSettings.setTerrain(null);
		// The lowest raw grey, 100, must map to minHeight 10 and the highest to maxHeight 40, each
		// within 0.5.
		assertEquals(10f, min, 0.5f);
		assertEquals(40f, max, 0.5f);
	}
}
