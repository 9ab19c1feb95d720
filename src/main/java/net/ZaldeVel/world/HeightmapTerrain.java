package net.ZaldeVel.world;

import com.jme3.asset.AssetManager;
import com.jme3.asset.DesktopAssetManager;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.bounding.BoundingBox;
import com.jme3.material.Material;
import com.jme3.renderer.Camera;
import com.jme3.renderer.queue.RenderQueue.ShadowMode;
import com.jme3.scene.Node;
import com.jme3.terrain.geomipmap.TerrainLodControl;
import com.jme3.terrain.geomipmap.TerrainQuad;
import com.jme3.terrain.geomipmap.lodcalc.DistanceLodCalculator;
import com.jme3.terrain.heightmap.AbstractHeightMap;
import com.jme3.terrain.heightmap.ImageBasedHeightMap;
import com.jme3.texture.Texture;
import com.jme3.texture.Texture.WrapMode;

import net.ZaldeVel.data.TerrainSettings;

/** Builds a terrain from a height map image and the textures given in the settings.
 *
 * @see TerrainSettings
 */
final public class HeightmapTerrain {

    /**
     * Asset manager from ResourcePaths; its file locator for the settings' asset root is
     * registered only while the constructor runs.
     */
    private AssetManager assetManager;
    private Camera camera;
    private Material material;
    private TerrainQuad terrain;
    private AbstractHeightMap heightMap;
    private net.ZaldeVel.data.TerrainSettings settings;

    // height of the height map image in pixels
    private int    mapSize;

    /**
     * World placement of the terrain; buildTerrain sets offsetY so that the lowest raw height
     * lands on the settings' minimum height.
     */
    private float  offsetX;
    private float  offsetY;
    private float  offsetZ;
    private float  horizontalScale;
    private float  heightScale;

    /** Create a new terrain created with the specified settings.
     *  
     *  @param  terrainSettings  The settings of the terrain to create.
     *  @param  camera           The camera used for the terrain LOD. If {@code null} no LOD control is created.
     */
    public HeightmapTerrain(net.ZaldeVel.data.TerrainSettings terrainSettings, Camera camera)
    {
        settings = terrainSettings;
        this.camera = camera;

        // The cast further down requires this to be a DesktopAssetManager, otherwise a
        // ClassCastException is thrown.
        assetManager = net.ZaldeVel.resources.ResourcePaths.getAssetManager();

        // Every texture and height map load below resolves through this locator, so all loading
        // must stay between register and unregister.
        assetManager.registerLocator(settings.assetRoot, FileLocator.class);

        try
        { applyTextures();

          // On failure terrain stays null, which getTerrain passes on to the caller.
          if( !buildTerrain() ) terrain = null;
        }
        finally
        { // The cache is cleared once building is done or has failed, so assets loaded here are
          // not kept around after construction.
          assetManager.unregisterLocator(settings.assetRoot, FileLocator.class);
          ((DesktopAssetManager) assetManager).clearCache();
        }
    }

    /**
     * Creates all the materials needed for texturing the terrain.
     */
    private void applyTextures()
    {
        material = new Material(assetManager, "Common/MatDefs/Terrain/TerrainLighting.j3md");

        boolean useTriPlanarMapping = false;
        material.setBoolean("useTriPlanarMapping", useTriPlanarMapping);
        // Zero shininess gives the ground no specular highlight.
        material.setFloat("Shininess", 0f);

        // ALPHA map (for splat textures)
        for(int i=0; i<3; i++)
        { if( settings.alphaMaps[i] != null )
            material.setTexture(TerrainSettings.alphaMapParams[i], assetManager.loadTexture(settings.alphaMaps[i]));
        }

        // diffuse textures, each with an optional normal map
        for(int i=0; i<12; i++)
        { if( settings.diffuseMaps[i] != null )
            {
                // The settings arrays must hold at least 12 entries and the alpha arrays at least
                // 3, or indexing throws; null entries are skipped.
                Texture diffuseTexture = assetManager.loadTexture(settings.diffuseMaps[i]);
                // Repeat wrapping lets the texture tile when the diffuse scale stretches it across
                // the terrain.
                diffuseTexture.setWrap(WrapMode.Repeat);
                material.setTexture(TerrainSettings.diffuseMapParams[i], diffuseTexture);
                material.setFloat(TerrainSettings.diffuseScaleParams[i], settings.diffuseScales[i]);

                if( settings.normalMaps[i] != null )
                {
                    Texture normalTexture = assetManager.loadTexture(settings.normalMaps[i]);
                    normalTexture.setWrap(WrapMode.Repeat);
                    material.setTexture(TerrainSettings.normalMapParams[i], normalTexture);
                }
            }
        }
    }

    /**
     * Builds the terrain using the specified settings.
     * 
     * @return  {@code true} if successful, {@code false} otherwise
     */
    private boolean buildTerrain()
    {
        Texture heightMapTexture = assetManager.loadTexture(settings.heightMapFile);

        // With a 512 pixel image the quad below gets total size 513 and patch size 512/8+1 = 65; a
        // power-of-two height keeps both of the form 2^n+1 as TerrainQuad expects.
        mapSize = heightMapTexture.getImage().getHeight();

        // World units per height sample, e.g. size 1024 over 512 pixels gives 2.
        horizontalScale = settings.size/mapSize;

        offsetX = settings.offsetX;
        offsetZ = settings.offsetZ;

        heightMap = null;
        try
        { heightMap = new ImageBasedHeightMap(heightMapTexture.getImage(), 1f);
        }
        catch(Exception ex)
        { System.out.println("Problems with the heightMap");
          return false;
        }

        // The height values only exist after load, so the min/max scan must follow it.
        heightMap.load();

        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        int i;

        float [] arHeight = heightMap.getHeightMap();
        for(i=0; i<arHeight.length; i++)
        { if( arHeight[i] > max ) max = arHeight[i];
          if( arHeight[i] < min ) min = arHeight[i];
        }

        // A flat map (or an empty array, where max - min is negative) keeps scale 1 instead of
        // dividing by zero.
        if( max - min <= 0f ) heightScale = 1f;
        else heightScale = (settings.maxHeight - settings.minHeight) / (max - min);

        // The raw heights are scaled and shifted so that min lands on the minimum height, e.g. raw
        // 50..255 with heights 10..51 gives scale 0.2, offset 0 and world heights 10..51.
        offsetY = settings.minHeight - min * heightScale;
        offsetX = settings.offsetX;
        offsetZ = settings.offsetZ;

        terrain = new TerrainQuad("terrain", (mapSize/8+1), mapSize+1, heightMap.getHeightMap());

        terrain.setMaterial(material);

        // X and Z share one scale so the grid cells stay square.
        terrain.setLocalScale(horizontalScale, heightScale, horizontalScale);
        terrain.setLocalTranslation(offsetX, offsetY, offsetZ);

        // The bound is rebuilt after scale and translation so culling sees the placed terrain.
        terrain.setModelBound(new BoundingBox());
        terrain.updateModelBound();

        if( settings.receiveShadows ) terrain.setShadowMode(ShadowMode.Receive);
        else terrain.setShadowMode(ShadowMode.Off);

        if( camera != null )
        { TerrainLodControl control = new TerrainLodControl(terrain, camera);
          // The patch size here must match the one the quad was built with.
          control.setLodCalculator(new DistanceLodCalculator((mapSize/8+1), 2.7f));
          terrain.addControl(control);
        }

        return true;
    }

    /** Returns the terrain data.
     * 
     * Use this object when you want to add it to a parent object.
     * 
     * @return  The {@link TerrainQuad} object containing all the terrain information, or {@code null} if building failed
     */
    public final Node getTerrain()
    {
        // Null when the height map could not be built.
        return terrain;
    }

    /** Get the height values of the terrain quad.
     * <p>
     * This is not the actual height needed to place objects on the terrain!
     * 
     * @return The height values of the terrain.
     */
    public final float[] getHeightMap()
    {
        // Values are in the quad's local space, before the scale and translation set in
        // buildTerrain; throws NullPointerException if building failed.
        return terrain.getHeightMap();
    }

}
