package net.ZaldeVel.control;

import net.ZaldeVel.model.effect.Effect;
import net.ZaldeVel.model.fx.EffectSpawner;

/**
 * Shows an effect: a trigger while the slot is on plays the set effect again where the player's
 * aircraft is, or spawns a new ground ring there when none is set.
 */
public final class FourthHandler extends SlotHandler
{
	private Effect effect;

	public final void setEffect(final Effect effect)
	{
		this.effect = effect;
	}

	public final void trigger()
	{
		if(!this.active || this.host == null || this.host.getWorld() == null)
		{
			return;
		}
		final float x = this.host.getWorld().getPlayer().getLocation().getX();
		final float z = this.host.getWorld().getPlayer().getLocation().getZ();
		if(this.effect == null)
		{
			this.effect = EffectSpawner.getInstance().spawn(this.host, x, z, 6f);
		}
		else
		{
			this.effect.start(this.host.getRootNode(), x, net.ZaldeVel.scene.SceneSettings.getTerrainHeight(x, z) + 0.05f, z);
		}
		this.ticks++;
	}
}
