package net.ZaldeVel.rotor;

import com.jme3.bounding.BoundingBox;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.control.AbstractControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import net.ZaldeVel.control.ModeManager;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.Transmitter;
import net.ZaldeVel.loader.ElasticModelLoader;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.sim.ControlledObject;

import org.openmali.vecmath2.Point3f;

/**
 * A helicopter in the scene: its model, its main and tail rotor, and its flight model, which the
 * transmitter's sticks fly every frame. The model file (under the models path) names its parts by
 * object: "main_blade" and "tail_blade" are the rotor blades seen standing still, "main_hub" and
 * "tail_hub" the hubs; everything else is the body. Its nose points along +x.
 */
public final class Aircraft extends AircraftSpec implements ControlledObject
{
	/** draw speed and fade limits of the rotor models: rpm at relative speed 1 and where the disc is gone */
	private static final float BASE_RPM = 400f;
	private static final float VISIBILITY_RPM = 300f;

	private final String modelPath;
	private final Helicopter flightModel = new Helicopter();
	private final ArrayList<RotorModel> rotors = new ArrayList<RotorModel>();
	private final float[] sticks = new float[4];

	/**
	 * @param app       the application whose asset manager loads the models
	 * @param modelPath the model file, relative to the models path
	 */
	public Aircraft(MainApp app, String modelPath) throws IOException
	{
		this.modelPath = modelPath;
		model = flightModel;
		node = new Node("Aircraft");

		int cut = modelPath.lastIndexOf('/') + 1;
		HashMap parts = new ElasticModelLoader().loadModel(app.getAssetManager(),
				ResourcePaths.getModelsPath() + modelPath.substring(0, cut), "", modelPath.substring(cut), null, null, null);
		Vector mainBlades = new Vector(), mainHubs = new Vector(), tailBlades = new Vector(), tailHubs = new Vector();
		for (Iterator it = parts.values().iterator(); it.hasNext();)
		{
			Geometry part = (Geometry) it.next();
			String name = part.getName();
			if (name.contains("main_blade"))
				mainBlades.add(part);
			else if (name.contains("main_hub"))
				mainHubs.add(part);
			else if (name.contains("tail_blade"))
				tailBlades.add(part);
			else if (name.contains("tail_hub"))
				tailHubs.add(part);
			else
				node.attachChild(part);
		}
		if (!mainBlades.isEmpty())
			addRotor(app, mainBlades, mainHubs, false);
		if (!tailBlades.isEmpty())
			addRotor(app, tailBlades, tailHubs, true);
		node.addControl(new AbstractControl()
		{
			@Override
			protected void controlUpdate(float tpf)
			{
				Aircraft.this.update(tpf);
			}

			@Override
			protected void controlRender(RenderManager rm, ViewPort vp)
			{
			}
		});
	}

	/**
	 * Adds a rotor turning about its hub: the rotor node sits at the hub and turns, and the mount
	 * below it moves the parts back so they turn about the hub.
	 */
	private void addRotor(MainApp app, Vector blades, Vector hubs, boolean tail)
	{
		Vector all = new Vector(blades);
		all.addAll(hubs);
		BoundingBox box = null;
		for (int i = 0; i < all.size(); i++)
		{
			BoundingBox b = (BoundingBox) ((Geometry) all.get(i)).getModelBound();
			box = box == null ? b : (BoundingBox) box.merge(b);
		}
		Vector3f hub = (hubs.isEmpty() ? box : (BoundingBox) ((Geometry) hubs.get(0)).getModelBound()).getCenter().clone();
		Node rotorNode = new Node(tail ? "TailRotor" : "MainRotor");
		rotorNode.setLocalTranslation(hub);
		Node mount = new Node();
		mount.setLocalTranslation(hub.negate());
		rotorNode.attachChild(mount);
		node.attachChild(rotorNode);
		// The tail rotor turns about the side axis, so its blade model is stood up.
		org.openmali.vecmath2.Vector3f axis = tail ? new org.openmali.vecmath2.Vector3f(0f, 0f, 1f) : new org.openmali.vecmath2.Vector3f(0f, 1f, 0f);
		float[] angles = tail ? new float[] { 90f, 0f, 0f } : new float[] { 0f, 0f, 0f };
		float diameter = 2f * Math.max(box.getYExtent(), Math.max(box.getXExtent(), box.getZExtent()));
		rotors.add(new RotorModel(app, this, axis, blades, hubs, mount, 1, angles, rotorNode, BASE_RPM, VISIBILITY_RPM,
				tail, 1f, 1f, 1f, 1f, tail ? 2 : 1, diameter));
	}

	/** Flies one frame: takes the sticks, moves the model, turns the rotors. */
	public void update(float tpf)
	{
		Transmitter.getInstance().update(tpf);
		refreshControls();
		tpf = net.ZaldeVel.camera.TimeScaleController.getInstance().scale(tpf);
		flightModel.update(tpf);
		Vector3f location = new Vector3f();
		flightModel.getLocation(location);
		com.jme3.math.Matrix3f rotation = new com.jme3.math.Matrix3f();
		flightModel.getRotation(rotation);
		node.setLocalTranslation(location);
		node.setLocalRotation(new Quaternion().fromRotationMatrix(rotation));
		for (RotorModel rotor : rotors)
			rotor.update((long) (tpf * 1e9));
	}

	/**
	 * Hands the transmitter's sticks to the flight model, each channel an assist mode overrides
	 * (ModeManager's options A to D) replaced by the mode's value.
	 */
	public void refreshControls()
	{
		Transmitter.getInstance().getSticks(sticks);
		ModeManager modes = ModeManager.getInstance();
		if (modes.hasOptionA())
			sticks[0] = modes.getPrimaryValue();
		if (modes.hasOptionB())
			sticks[1] = modes.getPrimaryAltValue();
		if (modes.hasOptionC())
			sticks[2] = modes.getPrimaryThirdValue();
		if (modes.hasOptionD())
			sticks[3] = modes.getPrimaryFourthValue();
		flightModel.setSticks(sticks[1], sticks[2], sticks[0], sticks[3]);
	}

	/** Where the helicopter is. */
	public Point3f getLocation()
	{
		return flightModel.getLocation();
	}

	/** Puts the aircraft at rest at the given place. */
	public void place(float x, float y, float z, float heading)
	{
		flightModel.place(x, y, z, heading);
		update(0f);
	}

	public Helicopter getFlightModel()
	{
		return flightModel;
	}

	@Override
	public Helicopter getModel()
	{
		return flightModel;
	}

	public String getModelPath()
	{
		return modelPath;
	}

	public ArrayList<RotorModel> getRotors()
	{
		return rotors;
	}

	/** Rotor speed of rotor 1 (main) or 2 (tail) relative to full speed; both turn together. */
	public float getRotorSpeed(int rotor)
	{
		return flightModel.getRelativeRotorSpeed();
	}

	/** Blade pitch in whole degrees. */
	public int getRotorPitch(int rotor)
	{
		return Math.round(flightModel.getPitch());
	}

	/** Cyclic to the side, -10..10. */
	public int getCyclicX()
	{
		return Math.round(10f * flightModel.getStickX());
	}

	/** Cyclic fore and aft, -10..10. */
	public int getCyclicZ()
	{
		return Math.round(10f * flightModel.getStickY());
	}

	/**
	 * Sets the moment arm (the blade radius) and lift height of the main (0) or tail (1) rotor;
	 * the stand-in flight model takes the main rotor's arm as its disc radius.
	 */
	public void setMomentArm(int rotor, float arm, float liftY)
	{
		if (rotor == 0)
			flightModel.setRotorRadius(arm);
	}
}
