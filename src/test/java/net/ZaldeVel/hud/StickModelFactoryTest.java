/*
 * Builds a desktop jME asset manager from the Desktop.cfg on the classpath, registers it with
 * ResourcePaths and asks the StickModelFactory singleton for stick models, checking that the first
 * index selects the model and that repeat requests return the cached object.
 */
package net.ZaldeVel.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.jme3.asset.AssetManager;
import com.jme3.system.JmeSystem;

import net.ZaldeVel.resources.ResourcePaths;

/**
 * StickModelFactory builds each stick once from the shipped placeholder textures.
 */
public class StickModelFactoryTest
{
	@Test
	public void modelsAreBuiltOnceAndKeepTheirFirstStyle()
	{
		AssetManager am = JmeSystem.newAssetManager(Thread.currentThread().getContextClassLoader().getResource("com/jme3/asset/Desktop.cfg"));
		ResourcePaths.setAssetManager(am);
		StickModel left = StickModelFactory.getInstance().getModel(0, 5, am);
		// Shaft, tapered shaft and head.
		assertEquals(3, left.getQuantity());
		// A different second argument for index 0 still returns the model built first.
		assertSame(left, StickModelFactory.getInstance().getModel(0, 0, am));
		assertNotSame(left, StickModelFactory.getInstance().getModel(1, 0, am));
	}
}
