package net.ZaldeVel.hud;

import com.jme3.material.Material;
import com.jme3.material.RenderState.BlendMode;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;
import com.jme3.renderer.queue.RenderQueue.Bucket;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.shape.Cylinder;

import net.ZaldeVel.gui.AppContext;

/**
 * The wind meter: an arrow held in front of the camera that points along the wind, as long as the
 * wind is strong, and fades with its owner's fade value.
 */
public final class HudEffect
{
	private final AppContext context;
	private final HudOwner owner;
	private final Node node = new Node("WindMeter");
	private final Node arrow = new Node("WindArrow");
	private final Material material;
	private float strength = 1.0f;
	private float angle;

	public HudEffect(AppContext context, HudOwner owner)
	{
		this.context = context;
		this.owner = owner;
		material = new Material(context.getApp().getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
		material.getAdditionalRenderState().setBlendMode(BlendMode.Alpha);
		material.setColor("Color", new ColorRGBA(1.0f, 0.8f, 0.1f, 1.0f));
		// Both parts lie along +Z: a shaft from z = -0.3 to 0.2 and a tip from 0.2 to 0.5.
		Geometry shaft = new Geometry("WindShaft", new Cylinder(2, 12, 0.04f, 0.5f, true));
		shaft.setLocalTranslation(0, 0, -0.05f);
		Geometry tip = new Geometry("WindTip", new Cylinder(2, 12, 0.001f, 0.12f, 0.3f, true, false));
		tip.setLocalTranslation(0, 0, 0.35f);
		shaft.setMaterial(material);
		tip.setMaterial(material);
		arrow.attachChild(shaft);
		arrow.attachChild(tip);
		node.attachChild(arrow);
		node.setQueueBucket(Bucket.Transparent);
	}

	public Node getNode()
	{
		return node;
	}

	/**
	 * @param strength 0..1, the arrow's length
	 * @param angle direction of the wind relative to the camera's heading, in radians
	 */
	public void setDirection(float strength, float angle)
	{
		this.strength = strength;
		this.angle = angle;
	}

	/**
	 * @param fade opacity of the arrow, 0..1
	 */
	public void setFade(float fade)
	{
		material.setColor("Color", new ColorRGBA(1.0f, 0.8f, 0.1f, fade));
	}

	/**
	 * Keeps the arrow low in front of the camera and turns it to the wind.
	 */
	public void update(long time, long delta)
	{
		Camera cam = context.getApp().getCamera();
		Vector3f dir = cam.getDirection();
		node.setLocalTranslation(cam.getLocation().add(dir.mult(4.0f)).addLocal(cam.getUp().mult(-1.2f)));
		float heading = FastMath.atan2(dir.x, dir.z) + angle;
		arrow.setLocalRotation(new Quaternion().fromAngleNormalAxis(heading, Vector3f.UNIT_Y));
		float size = owner.getIntensity() > 0 ? owner.getIntensity() : 1.0f;
		arrow.setLocalScale(size * strength);
	}
}
