package net.ZaldeVel.hud;

/**
 * Takes back the wind meter effects that are no longer shown.
 */
public final class HudEffectPool
{
	private static HudEffectPool instance;

	public static HudEffectPool getInstance()
	{
		if (instance == null)
			instance = new HudEffectPool();
		return instance;
	}

	/**
	 * Takes the effect off the scene and frees its geometry.
	 */
	public void release(HudEffect effect)
	{
		effect.getNode().removeFromParent();
		effect.getNode().detachAllChildren();
	}
}
