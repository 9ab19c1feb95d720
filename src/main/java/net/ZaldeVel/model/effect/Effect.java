package net.ZaldeVel.model.effect;

import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Node;
import com.jme3.scene.control.AbstractControl;

/**
 * A short visual effect: its spatial grows while it lives and leaves the scene when its time is up.
 */
public final class Effect extends AbstractControl
{
	private final float lifetime;
	private float age;

	public Effect(final float lifetime)
	{
		this.lifetime = lifetime;
		this.age = lifetime;
	}

	/**
	 * (Re)starts the effect at a point under parent.
	 */
	public final void start(final Node parent, final float x, final float y, final float z)
	{
		this.age = 0f;
		if(this.spatial != null)
		{
			this.spatial.setLocalTranslation(x, y, z);
			parent.attachChild(this.spatial);
		}
	}

	@Override
	protected void controlUpdate(final float tpf)
	{
		this.age += tpf;
		this.spatial.setLocalScale(1f + this.age / this.lifetime);
		if(this.age >= this.lifetime)
		{
			this.spatial.removeFromParent();
		}
	}

	@Override
	protected void controlRender(final RenderManager rm, final ViewPort vp)
	{
	}
}
