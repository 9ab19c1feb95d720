package net.ZaldeVel.hud;

import com.jme3.asset.AssetManager;
import com.jme3.asset.DesktopAssetManager;
import com.jme3.asset.TextureKey;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.scene.Node;
import com.jme3.texture.Texture;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.ViewSettings;

/**
 * This class represents one stick
 *
 */
public final class StickModel extends Node
{
	
	/**
	 * @brief deckel textures per style index
	 */
	private static String[] 		deckelTextures = {"Deckel2Black.png","Deckel2Blue.png","Deckel2Gold.png","Deckel2Green.png","Deckel2Red.png","Deckel2Silver.png"};
	
	
	
	
	/**
	 * @brief shaft textures per style index
	 */
	private static String[] 		shaftTextures = {"ShaftBlack.png","ShaftBlue.png","ShaftGold.png","ShaftGreen.png","ShaftRed.png","ShaftSilver.png"};
	

	
	/**
	 * @brief material deckel
	 */
	Material deckelMaterial;
	
	/**
	 * @brief stick shaft material
	 */
	Material shaftMaterial;
	
	/**
	 * @brief stick shaft2 material
	 */
	Material shaft2Material;
	
	/**
	 * @brief CTOR
	 * @param idx style index
	 */
	public StickModel(int idx)
	{
		// get asset manager
		AssetManager assetManager = ResourcePaths.getAssetManager();
		
		// create materials
		deckelMaterial =new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		// Separate materials let setStyle swap the head and shaft textures while shaft2 keeps its
		// fixed texture.
		shaftMaterial = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		shaft2Material = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		
		// register asset locations
  	   	((DesktopAssetManager)assetManager).clearCache();
		// The sticks locator is registered only while loading and removed again below. The cache
		// is cleared on both sides of the load.
		assetManager.registerLocator(ResourcePaths.getSticksPath(), FileLocator.class);
		
		// shaft 2 as the same for all models
		TextureKey key = new TextureKey("shaft2.png");
        // Anisotropy follows the view settings, and mipmaps are generated for every stick texture.
        key.setAnisotropy(ViewSettings.getInstance().getAnisotropyFactor());
        key.setGenerateMips(true);
    	Texture shaft2Texture = assetManager.loadTexture(key);
        shaft2Material.setTexture("ColorMap", shaft2Texture);
		
		// remove location
    	((DesktopAssetManager)assetManager).clearCache();
		assetManager.unregisterLocator(ResourcePaths.getSticksPath(), FileLocator.class);	
		
		// init textures
		applyStyle(idx);
	}
	
	/**
	 * @brief set style 
	 * @param styleIndex style index to choose
	 */
	public final void setStyle(int styleIndex)
	{		
		// styleIndex must be between 0 and 5. Other values throw ArrayIndexOutOfBoundsException.
		applyStyle(styleIndex);
	}

	/**
	 * @brief apply a given style
	 */
	private int applyStyle(int idx)
	{
		// get asset manager
		AssetManager assetManager = ResourcePaths.getAssetManager();
						
    	((DesktopAssetManager)assetManager).clearCache();
		assetManager.registerLocator(ResourcePaths.getSticksPath(), FileLocator.class);
		
		// apply both textures
    	TextureKey key = new TextureKey(deckelTextures[idx]);
        // The same idx indexes both texture arrays, so the two arrays must keep the same length
        // and order.
        key.setAnisotropy(ViewSettings.getInstance().getAnisotropyFactor());
        key.setGenerateMips(true);
    	Texture deckelTexture = assetManager.loadTexture(key);
        deckelMaterial.setTexture("ColorMap", deckelTexture);
        // Only the head material blends alpha; the shafts draw opaque.
        deckelMaterial.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
        
    	key = new TextureKey(shaftTextures[idx]);
        key.setAnisotropy(ViewSettings.getInstance().getAnisotropyFactor());
        key.setGenerateMips(true);
    	Texture shaftTexture = assetManager.loadTexture(key);
        shaftMaterial.setTexture("ColorMap", shaftTexture);
		
		// remove location
    	((DesktopAssetManager)assetManager).clearCache();
		assetManager.unregisterLocator(ResourcePaths.getSticksPath(), FileLocator.class);	
		
		// done
		return idx;
	}
}
