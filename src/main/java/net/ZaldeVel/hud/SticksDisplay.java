package net.ZaldeVel.hud;

import com.jme3.asset.AssetManager;
import com.jme3.asset.DesktopAssetManager;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Quad;
import com.jme3.texture.Texture;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.settings.StickSettings;

/**
 * This class represents a stick display
 *
 */
public final class SticksDisplay extends HudElement
{
	/**
	 * @brief channel indizes
	 */
	private int						idx0,idx1,idx2,idx3;
	
	/**
	 * @brief channel directions
	 */
	private int						sign0,sign1,sign2,sign3;
	
	/**
	 * @brief channel values
	 */
	private int[]					channelValues = new int[4];
	
	/**
	 * @brief asset manager
	 */
	private AssetManager 			assetManager;
			
	/**
	 * @brief left stick
	 */
	private StickModel				leftStick;
	
	/**
	 * @brief right stick
	 */
	private StickModel				rightStick;

    /**
     * @brief style index
     */
    private int						styleIndex;
    
    /**
     * @brief texture index
     */
    private int						textureIndex;
    
    /**
	 * @brief material
	 */
	private Material 				displayMaterial;
	
	/**
	 * @brief display texture list
	 */
	private static String[] 		displayTextures = {"SticksDisplayBlue.png","SticksDisplayGold.png","SticksDisplayGreen.png","SticksDisplayRed.png","SticksDisplaySilver.png","SticksDisplayBlue2.png","SticksDisplayGold2.png","SticksDisplayGreen2.png","SticksDisplayRed2.png","SticksDisplaySilver2.png"};
		


	/**
	 * @brief CTOR
	 */
	public SticksDisplay(AppContext context, HudOwner hudOwner)
	{
		// This 200 by 100 size matches the display quad made below.
		super(context.getApp(), 200, 100, context.getGuiNode(), hudOwner, true);
		hudSize = 1.3f;
		
		// remember
        assetManager = context.getApp().getAssetManager();
        
		// load settings
		loadSettings();
		
		// init display material
		displayMaterial = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		
		// apply current texture
		applyDisplayTexture();
		
    	// make stick quad
       	Geometry buttonGeometry = new Geometry("buttons", new Quad(200,100));
    	// loadSettings() must run first, because textureIndex and styleIndex are read from the
    	// settings.
    	buttonGeometry.setMaterial(displayMaterial);
        hudNode.attachChild(buttonGeometry);

        // make left stick
        leftStick = StickModelFactory.getInstance().getModel(0, styleIndex, assetManager);
		// The sticks are centred in the left and right halves of the 200 by 100 quad, at x = 50
		// and x = 150, y = 50.
		leftStick.setLocalTranslation(50, 50, 0);
        hudNode.attachChild(leftStick);
        
        
        // make right stick
        rightStick = StickModelFactory.getInstance().getModel(1, styleIndex, assetManager);
        rightStick.setLocalTranslation(150, 50, 0);
        hudNode.attachChild(rightStick);

        // initial refresh
    	refresh();
	}
	
	/**
	 * @brief loads settings for this sticks display
	 */
	private void loadSettings()
	{	
		// get file loc
		String loc = ResourcePaths.getApplicationPath() + "sticks.xml";		
		
		// get channel settings
		idx1 = StickSettings.getInstance().getChannelIndex1();
		// Each idxN is a slot in channelValues, so it must be between 0 and 3. A sign of -1
		// inverts that channel.
		if (StickSettings.getInstance().isChannel1Inverted() == true) { sign1 = -1; }
		else sign1 = 1;
		idx2 = StickSettings.getInstance().getChannelIndex2();
		if (StickSettings.getInstance().isChannel2Inverted() == true) { sign2 = -1; }
		else sign2 = 1;
		idx3 = StickSettings.getInstance().getChannelIndex3();
		if (StickSettings.getInstance().isChannel3Inverted() == true) { sign3 = -1; }
		else sign3 = 1;
		idx0 = StickSettings.getInstance().getChannelIndex0();
		if (StickSettings.getInstance().isChannel0Inverted() == true) { sign0 = -1; }
		else sign0 = 1;
		
		// read style data
		styleIndex = StickSettings.getInstance().getStickStyle();	  
		// textureIndex must be between 0 and 9 to index displayTextures.
		textureIndex = StickSettings.getInstance().getDisplayTexture();	 
	}
	
	/**
	 * @brief reload display
	 */
	public final void reload()
	{
		// load settings
		loadSettings();
	}
	
	/**
	 * @brief set channels
	 */
	public final void setChannels(int v0, int v3, int v1, int v2)
	{
		// map channels and remember values
		channelValues[idx0] = v0*sign0;
		// Note the argument order (v0, v3, v1, v2). If two channels share a slot, the later
		// assignment wins.
		channelValues[idx1] = v1*sign1;
		channelValues[idx2] = v2*sign2;
		channelValues[idx3] = v3*sign3;
		
		// get quats
		Quaternion xrot = new Quaternion();
		// Slots 0 and 1 tilt the left stick, and slots 2 and 3 tilt the right stick. A value of
		// 100 becomes 100 * 0.01 * 30 degrees, which is about 0.524 rad, so ±100 gives ±30
		// degrees.
		Quaternion yrot = new Quaternion();
		
		// make rotation for left stick
		xrot.fromAngleNormalAxis(((float)channelValues[0])*0.01f*30.0f/180.0f*3.1415f, Vector3f.UNIT_X);
		yrot.fromAngleNormalAxis(((float)channelValues[1])*0.01f*30.0f/180.0f*3.1415f, Vector3f.UNIT_Y);
		
		// make left stick rotation
		leftStick.setLocalTranslation(50, 50, 0);
		// In yrot.mult(xrot) the X tilt applies first and the Y turn second.
		leftStick.setLocalRotation(yrot.mult(xrot));
		
		// make rotation for right stick
		xrot.fromAngleNormalAxis(((float)channelValues[2])*0.01f*30.0f/180.0f*3.1415f, Vector3f.UNIT_X);
		yrot.fromAngleNormalAxis(((float)channelValues[3])*0.01f*30.0f/180.0f*3.1415f, Vector3f.UNIT_Y);
		
		// make right stick rotation
		rightStick.setLocalTranslation(150, 50, 0);
		rightStick.setLocalRotation(yrot.mult(xrot));	
	}
	
	
	/**
	 * @brief apply the current display texture
	 */
	private void applyDisplayTexture()
	{
        // register texture location
 		app.getAssetManager().registerLocator(ResourcePaths.getSticksPath(), FileLocator.class);
    	
        // load textures
        Texture displayTexture = assetManager.loadTexture(displayTextures[textureIndex]);
       	// textureIndex selects the display skin.
       	displayMaterial.setTexture("ColorMap", displayTexture);
        displayMaterial.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
            	
    	// re-lock texture location
        app.getAssetManager().unregisterLocator(ResourcePaths.getSticksPath(), FileLocator.class);
    	((DesktopAssetManager)app.getAssetManager()).clearCache();
	}
	
	/**
	 * @brief advance style choice 
	 */
	public final void advanceStyle()
	{		
		// advance
		styleIndex++;
		// Wraps after 6, the number of entries in the StickModel texture arrays.
		if (styleIndex >= 6) styleIndex = 0;
		
		// apply style
		if (rightStick != null) rightStick.setStyle(styleIndex);
		// Both sticks are restyled before the new choice is saved.
		if (leftStick != null) leftStick.setStyle(styleIndex);
		
		// remember
		StickSettings.getInstance().setStickStyle(styleIndex);
		
		// save selection
		StickSettings.getInstance().save();
	}
	
	/**
	 * @brief advance texture mapping 
	 */
	public final void advanceTexture()
	{
		// advance
		textureIndex++;
		// Wraps after 10, the length of displayTextures.
		if (textureIndex >= 10) textureIndex = 0;
	
		// apply display texture
		applyDisplayTexture();
				
		// remember
		StickSettings.getInstance().setDisplayTexture(textureIndex);
				
		// save selection
		StickSettings.getInstance().save();
	}
}
