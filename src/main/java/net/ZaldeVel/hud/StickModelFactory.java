package net.ZaldeVel.hud;

import com.jme3.asset.AssetManager;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.math.Matrix3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Cylinder;
import com.jme3.scene.shape.Quad;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * This class represents a factory for stick models
 *
 */
public final class StickModelFactory
{
	
	/**
	 * @brief managed models
	 */
	private StickModel[]			models;

	
	/**
	 * @brief singleton instance
	 */
	private static StickModelFactory instance = null;

	
	/**
	 * @brief CTOR
	 */
	private StickModelFactory()
	{	
		// init
		 models = new StickModel[2];
		 // Models are built lazily and cached. Later getModel calls return the cached model and
		 // ignore styleIndex and the asset manager.
		 models[0] = null;
		 models[1] = null;

	}
	
	/**
	 * @brief access
	 */
	public static StickModelFactory getInstance()
	{
		// Created on the first call.
		if (instance == null) instance = new StickModelFactory();
		return instance;
	}
				
	/* 
	 * A transformation that flips the x and y axes
	 */
	private Matrix3f flipMatrix = new Matrix3f(-1.0f,  0.0f,  0.0f, 
										0.0f, -1.0f,  0.0f,
									    0.0f,  0.0f,  1.0f);
	
	/**
	 * @brief get a specific model
	 * @param idx 0 for the left model, 1 for the right model
	 * @param styleIndex the style index to use
	 * @param assetManager asset manager to use
	 */
	public final StickModel getModel(int idx, int styleIndex, AssetManager assetManager)
	{
		// already made ?
		if (models[idx] != null) return models[idx];
		
   	    // register asset locations
		assetManager.registerLocator(ResourcePaths.getSticksPath(), FileLocator.class);
   	 		
   		// make new model
   		models[idx] = new StickModel(styleIndex);
   	   		      	
   		// make stick shaft
   		Cylinder cyl= new Cylinder(2, 10, 10.0f, 40.0f, false);
       	// The shaft is 40 long and centred at z = 60, so it spans z = 40 to 80.
       	Geometry shaft = new Geometry("leftStick", cyl);
       	shaft.setMaterial(models[idx].shaftMaterial);
       	shaft.setLocalTranslation(0,0, 60);
        models[idx].attachChild(shaft);
        
   		// make stick shaft 2
        cyl = new Cylinder(2, 10, 10.0f, 5.0f, 40.0f, false, false);
    	Geometry taperedShaft = new Geometry("leftStick2", cyl);
    	taperedShaft.setMaterial(models[idx].shaft2Material);
    	// flipMatrix turns the tapered part 180 degrees about Z.
    	taperedShaft.setLocalRotation(flipMatrix);
    	// The tapered part runs from radius 10 to 5 and spans z = 0 to 40, meeting the main shaft
    	// at z = 40.
    	taperedShaft.setLocalTranslation(0,0,20);
     	models[idx].attachChild(taperedShaft);
   		
   		// just the head
      	Quad head = new Quad(20,20);
    	Geometry headGeometry = new Geometry("up", head);
    	headGeometry.setMaterial(models[idx].deckelMaterial);
     	// Shifting by -10, -10 centres the 20 by 20 head on the axis at the shaft top (z = 80).
     	headGeometry.setLocalTranslation(-10,-10,80);
  		models[idx].attachChild(headGeometry);
             
         // done, lock
         assetManager.unregisterLocator(ResourcePaths.getSticksPath(), FileLocator.class);
   		
   		return (models[idx]);
	}
}
