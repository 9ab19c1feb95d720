package net.ZaldeVel.rotor;

import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Matrix3f;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Geometry;
import com.jme3.scene.Mesh;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.VertexBuffer;
import com.jme3.util.BufferUtils;

import java.io.File;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import net.ZaldeVel.settings.ViewSettings;
import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.loader.ElasticModelLoader;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.shapes.RotorDiscMesh;
import net.ZaldeVel.bounds.MeshBoundsMeter;

import org.openmali.FastMath;

/**
 * A helicopter rotor model within a simulation.
 */
public final class RotorModel {
  private LayerSwitch layerSwitch;
  private float fadeStart = 0.3f;
  private float fadeEnd = 0.75f;
  private int lastPitch = 0;
  private int lastElasticLevel = 0;
  private int lastCyclicX = 0;
  private int lastCyclicZ = 0;
  private boolean hasFlexX;
  private boolean hasFlexZ;
  private float flexX;
  private float flexZ;
  private boolean tailRotor;
  private float angle;
  private float spinRate;
  private int speedFactor;
  private boolean hasDynamicNormals;
  private int rotorIndex;
  private float[] rotationAngles;
  private Vector positionData;
  private Vector radiusData;
  private Vector angleData;
  private Vector elasticMeshes;
  private Vector normalData;
  private Vector normalMeshes;
  private boolean hidden;
  private float axisX;
  private float axisY;
  private float axisZ;
  private Node rotorNode;
  private Node mountNode;
  private Node discNode;
  private Node hubNode;
  private Vector3f scratch;
  private Node elasticNode;
  private Aircraft aircraft;
  private HashMap geometryMap;
  private boolean mirrored = false;
  float rotorDiameter;
  private Vector bladeGeometries;
  private Vector hubSpatials;
  private boolean discVisible;
  private boolean bladesVisible;
  private int discPercent = -1;
  private int bladePercent = -1;
  // Opacity of the spinning blades in percent, set by setTransparency.
  private int bladeOpacity = 100;
  private float halfExtent;
  private float bladeHeight;
  private MainApp simulation;

  /**
   * Creates a new helicopter rotor.
   *
   * @param Simulation         the simulation in which the rotor is displayed
   * @param State              a state object describing the draw speed of the rotor
   * @param Axis               the axis about which the rotor turns
   * @param Blades             the list of blade objects in disc mode
   * @param Hubs               the list of hub objects to be displayed
   * @param Mount              the node the rotor layers are attached to, determining the mounting position
   * @param DrawSpeedFactor    the draw speed factor
   * @param ModelRotationAngle the angle at which the rotor is rotated about each axis
   * @param Node               the node that is turned by the rotor rotation
   * @param BaseMRRPM          the base rotor rpm
   * @param VisibilityRPM      the rotor rpm at which the disc model is fully faded out
   * @param IsTailRotor        whether this is the tail rotor
   * @param TurnFactor         a factor applied to the tail rotor's spin rate
   * @param ElasticFactorX     the elasticity factor for level dependent flexing
   * @param ElasticFactorZ     the elasticity factor for cyclic dependent flexing
   * @param spinFactor         factor to be multiplied by the spinrate
   * @param RotorID            the index of the rotor
   * @param Diameter           the diameter of the rotor in question
   */
  public RotorModel(MainApp Simulation, Aircraft State, org.openmali.vecmath2.Vector3f Axis, Vector Blades, Vector Hubs,
                    Node Mount, int DrawSpeedFactor, float[] ModelRotationAngle,
                    Node Node, float BaseMRRPM, float VisibilityRPM, boolean IsTailRotor,
                    float TurnFactor, float ElasticFactorX, float ElasticFactorZ,
                    float spinFactor, int RotorID, float Diameter) {
    scratch = new Vector3f();
    layerSwitch = new LayerSwitch();

    rotorNode = Node;
    aircraft = State;
    bladeGeometries = Blades;
    hubSpatials = Hubs;
    mountNode = Mount;
    simulation = Simulation;
    speedFactor = DrawSpeedFactor;
    rotationAngles = ModelRotationAngle;
    tailRotor = IsTailRotor;
    elasticNode = null;
    flexX = ElasticFactorX;
    flexZ = ElasticFactorZ;
    rotorIndex = RotorID;
    rotorDiameter = Diameter;

    axisX = Axis.getX();
    axisY = Axis.getY();
    axisZ = Axis.getZ();

    // load the model to start datastructures
    angle = 0.0f;
    // Fade limits are ratios of VisibilityRPM to BaseMRRPM, on the same scale as the relative
    // speed from getRotorSpeed. For example, 300 / 400 gives fadeEnd 0.75 and fadeStart 0.2475.
    // BaseMRRPM must be nonzero.
    fadeEnd = VisibilityRPM / BaseMRRPM;
    fadeStart = 0.33f * fadeEnd;

    // spin rate derived from the base rpm; the tail rotor also applies its turn factor
    if (IsTailRotor) {
      // Same as the main rotor formula below, with the extra factors TurnFactor and 0.41.
      spinRate = spinFactor * TurnFactor * 2.0f * com.jme3.math.FastMath.PI * BaseMRRPM * 0.41f * 9.0f / 1000.0f;
    } else {
      // Gives radians per second at relative speed 1. For example, spinFactor 1 and BaseMRRPM 400
      // give 2*pi*400*9/1000 = 22.62 rad/s.
      spinRate = spinFactor * 2.0f * com.jme3.math.FastMath.PI * BaseMRRPM * 9.0f / 1000.0f;
    }

    loadModel(IsTailRotor);
  }

  /**
   * Loads the model by using the <code>ElasticModelLoader</code>.
   * Mainrotor (for rotor position 1), Main#rotor (for other rotor positions)
   * or Tailrotor.obj (tailrotor) from the model location is shown.
   * <p/>
   * If the requested model is not available, the default rotor model is used.
   *
   * @param IsTailRotor whether this is the tail rotor
   */
  private void loadModel(boolean IsTailRotor) {
    // Separate into model directory and model file name
    String rotorLocation = aircraft.getModelPath().substring(0, aircraft.getModelPath().length() - 4);
    // Keeps everything up to and including the last '/'. With no '/', nothing is kept and only the
    // models path remains.
    String modelDirectory = ResourcePaths.getModelsPath() + rotorLocation.substring(0, rotorLocation.lastIndexOf("/") + 1);

    String modelFileName;

    if (IsTailRotor) {
      modelFileName = "Tailrotor.obj";
    } else {
      if (rotorIndex == 1) {
        modelFileName = "Mainrotor.obj";
      } else {
        // Rotor index 3, for example, gives "Main3rotor.obj".
        modelFileName = "Main" + rotorIndex + "rotor.obj";
      }
    }

    File file = new File(modelDirectory + modelFileName);

    // If the given file is not available, use a default model
    if (!file.exists()) {
      modelDirectory = ResourcePaths.getRotorPath();
      modelFileName = "Rotor.obj";
    }

    // Get the slider value for simplifying the model
    int slider = simulation.getOptions().getModelDetail();
    // A slider value of 100 means full detail with no simplification. Any other value, such as 60,
    // gives a compression of 0.6.
    boolean simplify = slider != 100;
    float compression = (float) slider * 0.01f;

    // load the model with the ModelLoader
    ElasticModelLoader loader = new ElasticModelLoader(simplify, compression);

    try {
      ArrayList materialProperties = new ArrayList();
      materialProperties.add("elastic");

      geometryMap = loader.load(simulation.getAssetManager(), modelDirectory, "", modelFileName,
          null, null, materialProperties);
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    elasticNode = new Node();

    for (Iterator iter = geometryMap.values().iterator(); iter.hasNext(); ) {
      Geometry geometry = (Geometry) iter.next();
      // Depth writes are off and alpha blending is on so the elastic blades can be faded by
      // applyAlpha without hiding what is behind them.
      geometry.getMaterial().getAdditionalRenderState().setDepthWrite(false);
      geometry.getMaterial().getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
      elasticNode.attachChild(geometry);
    }

    // get the bounds of the mesh
    MeshBoundsMeter boundsMeter = new MeshBoundsMeter();
    // discRadius comes from the disc blades. Everything read after measureNode, including
    // elasticRadius, halfExtent, bladeHeight and the Y offset, comes from the elastic node.
    boundsMeter.measureGeometries(bladeGeometries);
    float discRadius = boundsMeter.getExtent();
    boundsMeter.measureNode(elasticNode);

    float elasticRadius = boundsMeter.getExtent();
    halfExtent = elasticRadius * 0.5f;
    bladeHeight = boundsMeter.getHeight();

    // Scaling factor due to different dimensions of the elastic blade model
    float scale = discRadius / elasticRadius;
    float liftY = boundsMeter.getOffsetY() * scale;

    // Set the default moment arm to that found in the disc model
    if (IsTailRotor || (rotorIndex == 2)) {
      aircraft.setMomentArm(1, discRadius / 2.0f, liftY);
    } else {
      aircraft.setMomentArm(0, discRadius / 2.0f, liftY);
    }

    Node elasticLayer = new Node();
    elasticLayer.attachChild(elasticNode);
    // Layer indices follow the order of addLayer. Layer 0 is the elastic blades, 1 is the disc
    // blades and 2 is the hubs. Every setLayerVisible call depends on this order.
    layerSwitch.addLayer(elasticLayer);

    // Apply the model rotation angles about the y, x and z axes
    float radY = FastMath.toRad(rotationAngles[1]);
    Matrix3f rot = new Matrix3f(FastMath.cos(radY), 0.0f, FastMath.sin(radY),
        0.0f, 1.0f, 0.0f,
        -FastMath.sin(radY), 0.0f, FastMath.cos(radY));
    float radX = FastMath.toRad(rotationAngles[0]);
    rot.multLocal(new Matrix3f(1.0f, 0.0f, 0.0f,
        0.0f, FastMath.cos(radX), -FastMath.sin(radX),
        0.0f, FastMath.sin(radX), FastMath.cos(radX)));
    float radZ = FastMath.toRad(rotationAngles[2]);
    rot.multLocal(new Matrix3f(FastMath.cos(radZ), -FastMath.sin(radZ), 0.0f,
        FastMath.sin(radZ), FastMath.cos(radZ), 0.0f,
        0.0f, 0.0f, 1.0f));
    elasticLayer.setLocalRotation(rot);

    Vector3f translate = mountNode.getLocalTranslation();
    // Cancels the mount node's translation for the elastic layer only. The disc and hub layers
    // keep it.
    elasticLayer.setLocalTranslation(-translate.getX(), -translate.getY(), -translate.getZ());
    elasticLayer.setLocalScale(scale);

    // Only read by setShadows, to flip the shadow disc of a tail rotor.
    if (translate.getZ() < 0.0f) {
      mirrored = true;
    }

    // Make the disc model blades blendable and collect them in one node
    discNode = new Node();

    for (int i = 0; i < bladeGeometries.size(); i++) {
      // Each blade gets its own material copy, so fading it does not change other geometries that
      // share the material.
      com.jme3.material.Material bladeMaterial = ((Geometry) bladeGeometries.get(i)).getMaterial().clone();
      bladeMaterial.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
      ((Geometry) bladeGeometries.get(i)).setMaterial(bladeMaterial);
      ((Geometry) bladeGeometries.get(i)).setQueueBucket(RenderQueue.Bucket.Transparent);
      discNode.attachChild((Spatial) bladeGeometries.get(i));
    }

    layerSwitch.addLayer(discNode);

    hubNode = new Node();

    for (int i = 0; i < hubSpatials.size(); i++) {
      hubNode.attachChild((Spatial) hubSpatials.get(i));
    }

    layerSwitch.addLayer(hubNode);
    mountNode.attachChild(layerSwitch);

    // set the visibility states for all layers to false
    layerSwitch.setLayerVisible(0, false);
    layerSwitch.setLayerVisible(1, false);
    layerSwitch.setLayerVisible(2, false);

    collectNormalData();
    collectElasticData();

    reset(true);
  }

  /**
   * Returns to the standstill look: disc fully opaque, elastic blades hidden and undeformed, and
   * normals pointing straight along Y. Clearing the last* values makes the next update compare its
   * inputs against zero.
   */
  public final void reset(boolean b) {
    layerSwitch.setLayerVisible(0, false);
    layerSwitch.setLayerVisible(1, true);
    hidden = false;
    discVisible = true;
    bladesVisible = false;

    if (hasFlexX || hasFlexZ) {
      updatePositions(0.0f, 0.0f, 0.0f);
    }

    if (hasDynamicNormals) {
      // A factor of 0 turns every normal to (0, +/-1, 0).
      updateNormals(0.0f);
    }

    discPercent = 100;
    applyAlpha(bladeGeometries.iterator(), discPercent);
    lastPitch = 0;
    lastElasticLevel = 0;
    lastCyclicX = 0;
    lastCyclicZ = 0;
  }

  /**
   * Updates the rotor model, using <code>TPF</code> (time per frame)
   * for correctly simulating the turn of the rotor at the correct speed.
   *
   * @param TPF time per frame of the rendering loop in nanoseconds, used for a timing that is
   *            independent from the rendering speed ("real time" timing)
   */
  public final void update(long TPF) {
    // the relative rotor speed
    float relativeSpeed = aircraft.getRotorSpeed(rotorIndex);
    // speed is in radians per second.
    float speed = spinRate * relativeSpeed * speedFactor;

    // advance the angle by speed * elapsed time
    angle = (float) (angle + speed * TPF / 1E09);

    // keep the angle in [-Pi, Pi] range
    while (angle > Math.PI) {
      // Loops rather than a single step, so a long frame spanning several turns still ends up in
      // [-pi, pi].
      angle -= Math.PI * 2.0;
    }

    while (angle < -Math.PI) {
      angle += Math.PI * 2.0;
    }

    // compute rotation from angle and turn axis
    Quaternion rotation = rotorNode.getLocalRotation();
    float cosAngle = FastMath.cos(angle * 0.5f);
    float sinAngle = FastMath.sin(angle * 0.5f);
    // Quaternion for a turn by angle about the axis. It is only unit length if the axis is unit
    // length. The node's own quaternion is changed in place and then set back.
    rotation.set(axisX * sinAngle, axisY * sinAngle, axisZ * sinAngle, cosAngle);
    rotorNode.setLocalRotation(rotation);

    // update fading only if not hidden
    if (!hidden) {
      // update the rotation disc layer if we are below the fade end speed
      if (relativeSpeed < fadeEnd) {
        // Between fadeStart and fadeEnd, this branch and the next are both active, so the disc and
        // blade layers cross-fade.
        layerSwitch.setLayerVisible(1, true);
        layerSwitch.setLayerVisible(2, true);

        // calculate alpha from current spinrate and alpha at start and end speeds
        int newPercent = Math.round(100.0f * (1.0f - (relativeSpeed - fadeStart) / (fadeEnd - fadeStart)));

        // block the values so they stay in [0, 100]
        if (newPercent > 100) {
          newPercent = 100;
        } else if (newPercent < 0) {
          newPercent = 0;
        }

        // set alpha for all parts if this value has changed
        if (newPercent != discPercent) {
          discPercent = newPercent;
          applyAlpha(bladeGeometries.iterator(), discPercent);
        }

        discVisible = true;
      } else {
        layerSwitch.setLayerVisible(1, false);
        layerSwitch.setLayerVisible(2, true);

        discVisible = false;
      }

      // update the rotation blades layer if we are above the fade start speed
      if (relativeSpeed >= fadeStart) {
        layerSwitch.setLayerVisible(0, true);
        layerSwitch.setLayerVisible(2, true);

        // calculate alpha from current spinrate and alpha at start and end speeds
        int newPercent = Math.round(100.0f * (relativeSpeed - fadeStart) / (fadeEnd - fadeStart));

        // block the values so they stay in [0, 100]
        if (newPercent > 100) {
          newPercent = 100;
        } else if (newPercent < 0) {
          newPercent = 0;
        }

        // set alpha for all parts if this value has changed
        if (newPercent != bladePercent) {
          bladePercent = newPercent;
          applyAlpha(geometryMap.values().iterator(), bladePercent * bladeOpacity / 100);
        }

        bladesVisible = true;
      } else {
        layerSwitch.setLayerVisible(0, false);
        layerSwitch.setLayerVisible(2, true);

        bladesVisible = false;
      }
    }

    boolean updateGeometry = false;

    if (hasDynamicNormals && bladesVisible) {
      // Update the normal vectors when the rotor input has changed
      int newPitch = aircraft.getRotorPitch(rotorIndex);

      if (newPitch != lastPitch) {
        updateGeometry = true;
        lastPitch = newPitch;
      }

      if (updateGeometry) {
        // The tilt factor is 0.1 per pitch unit. For example, a pitch of 5 scales the stored
        // normal's x and z by 0.5.
        updateNormals(0.1f * lastPitch);
      }
    }

    updateGeometry = false;

    // If not disc mode and a flex mode is used, get the current elasticity values
    if (!tailRotor && bladesVisible & !discVisible & (hasFlexZ | hasFlexX)) {
      if (hasFlexX) {
        // Set the new fold level
        int newElasticLevel = aircraft.getRotorPitch(rotorIndex);

        if (newElasticLevel != lastElasticLevel) {
          updateGeometry = true;
          lastElasticLevel = newElasticLevel;
        }
      }

      if (hasFlexZ) {
        // Set the new folding coefficients.
        int newCyclicZ = aircraft.getCyclicZ();

        // Any nonzero cyclic forces an update every frame. The cyclic bend depends on the current
        // angle, which changes every frame.
        if ((newCyclicZ != lastCyclicZ) || (newCyclicZ != 0)) {
          updateGeometry = true;
          // The Z cyclic is stored in lastCyclicZ and later passed as fzCoefs.
          lastCyclicZ = newCyclicZ;
        }

        int newCyclicX = aircraft.getCyclicX();

        if ((newCyclicX != lastCyclicX) || (newCyclicX != 0)) {
          updateGeometry = true;
          // The X cyclic is stored in lastCyclicX and later passed as fxCoefs.
          lastCyclicX = newCyclicX;
        }
      }

      if (updateGeometry) {
        updatePositions(lastElasticLevel, lastCyclicX, lastCyclicZ);
      }
    }
  }

  /**
   * Whether this is the tail rotor model.
   *
   * @return true if this is the tail rotor
   */
  public final boolean isTailRotor() {
    return tailRotor;
  }

  /**
   * Hide the rotor.
   */
  public final void hide() {
    layerSwitch.setLayerVisible(0, false);
    layerSwitch.setLayerVisible(1, false);
    layerSwitch.setLayerVisible(2, false);
    bladesVisible = false;
    discVisible = false;
    // While hidden, update keeps turning the rotor but never re-enables layers. Only reset clears
    // this.
    hidden = true;
  }

  /**
   * Reads the geometry info vector of this model and stores it for future calculations if this is a valid elastic rotor.
   * If not, the respective flags are cleared so use of this model will stop immediately.
   */
  private void collectElasticData() {
    // Determine which flex modes this model supports
    hasFlexZ = false;
    hasFlexX = false;

    // Tail rotors, disabled settings and non-positive flex factors all leave both flex flags
    // false, so update never deforms the blades.
    if (tailRotor) {
      return;
    }

    if (!ViewSettings.getInstance().isUseElasticBladesPitch() && !ViewSettings.getInstance().isUseElasticBladesCyclic()) {
      return;
    }

    if ((flexX <= 0.0f) && (flexZ <= 0.0f)) {
      return;
    }

    positionData = new Vector();
    radiusData = new Vector();
    angleData = new Vector();
    elasticMeshes = new Vector();

    for (Iterator iter = geometryMap.keySet().iterator(); iter.hasNext(); ) {
      String key = (String) iter.next();

      if (key.contains("elastic")) {
        if (flexZ > 0.0f && ViewSettings.getInstance().isUseElasticBladesCyclic()) {
          hasFlexZ = true;
        }

        if (flexX > 0.0f && ViewSettings.getInstance().isUseElasticBladesPitch()) {
          hasFlexX = true;
        }

        Geometry geometry = (Geometry) geometryMap.get(key);
        int vertCount = geometry.getVertexCount();
        // The original positions are kept, so each deformation starts from the undeformed mesh and
        // never builds up.
        float[] positions = new float[3 * vertCount];
        float[] radii = new float[vertCount];
        float[] angles = new float[vertCount];
        VertexBuffer vertexBuffer = geometry.getMesh().getBuffer(VertexBuffer.Type.Position);
        FloatBuffer objectVertData = (FloatBuffer) vertexBuffer.getDataReadOnly();

        for (int i = 0; i < vertCount; i++) {
          positions[3 * i] = objectVertData.get(3 * i);
          positions[3 * i + 1] = objectVertData.get(3 * i + 1);
          positions[3 * i + 2] = objectVertData.get(3 * i + 2);

          // Radius and angle are measured in the XZ plane about the Y axis. atan2(x, z) measures
          // the angle from +Z toward +X.
          radii[i] = FastMath.sqrt((positions[3 * i] * positions[3 * i]) +
              (positions[3 * i + 2] * positions[3 * i + 2]));
          angles[i] = FastMath.atan2(positions[3 * i], positions[3 * i + 2]);
        }

        positionData.add(positions);
        radiusData.add(radii);
        angleData.add(angles);
        elasticMeshes.add(geometry.getMesh());
      }
    }
  }

  /**
   * Reads the geometry info of this model and stores it for future calculations if this is a valid rotor with dynamic normals.
   * If not, the respective flags are cleared so use of this model will stop immediately.
   */
  private void collectNormalData() {
    // Get all dynamic normals, if they are in this file
    hasDynamicNormals = false;

    if (!ViewSettings.getInstance().isUseDynamicBladeNormals()) {
      return;
    }

    normalData = new Vector();
    normalMeshes = new Vector();

    for (Iterator iter = geometryMap.keySet().iterator(); iter.hasNext(); ) {
      String key = (String) iter.next();

      if (key.contains("dynamic_normal")) {
        Geometry geometry = (Geometry) geometryMap.get(key);
        hasDynamicNormals = true;
        // A mesh without a normal buffer still sets the flag but is not recorded, so updateNormals
        // skips it.
        int vertCount = geometry.getVertexCount();
        float[] normals = new float[vertCount * 3];
        VertexBuffer normalsBuffer = geometry.getMesh().getBuffer(VertexBuffer.Type.Normal);

        if (normalsBuffer != null) {
          FloatBuffer objectVertData = (FloatBuffer) normalsBuffer.getDataReadOnly();

          for (int i = 0; i < vertCount; i++) {
            normals[3 * i] = objectVertData.get(3 * i);
            normals[3 * i + 1] = objectVertData.get(3 * i + 1);
            normals[3 * i + 2] = objectVertData.get(3 * i + 2);
          }

          normalData.add(normals);
          normalMeshes.add(geometry.getMesh());
        }
      }
    }
  }

  /**
   * Rebuilds each normal from its stored x and z, scaled by tiltFactor. Scaled x*x + z*z must not
   * exceed 1, or the square root gives NaN.
   */
  private void updateNormals(float tiltFactor) {
    for (int mesh = 0; mesh < normalMeshes.size(); mesh++) {
      Mesh normalMesh = (Mesh) normalMeshes.get(mesh);
      float[] normals = (float[]) normalData.get(mesh);
      int count = normals.length / 3;
      FloatBuffer buf = (FloatBuffer) normalMesh.getBuffer(VertexBuffer.Type.Normal).getData();
      // Keep the sign of the first normal's y component for all normals
      float upSign = Math.signum(normals[1]);

      for (int i = 0; i < count; i++) {
        float x = normals[3 * i] * tiltFactor;
        float z = normals[3 * i + 2] * tiltFactor;
        // Calculate y from the other components so the normal keeps unit length
        scratch.set(x, upSign * FastMath.sqrt(1.0f - (x * x + z * z)), z);
        BufferUtils.setInBuffer(scratch, buf, i);
      }

      // Passing the buffer's own data back marks it changed. updateBound keeps culling in line
      // with the new shape.
      normalMesh.getBuffer(VertexBuffer.Type.Normal).updateData(normalMesh.getBuffer(VertexBuffer.Type.Normal).getData());
      normalMesh.updateBound();
    }
  }

  /**
   * Only Y moves. The offset is r * 0.003 * (flexX*level + flexZ*(-sin(a)*fx - cos(a)*fz)), where
   * a is the vertex angle plus the rotor angle. For example, r 4, flexX 1, level 10 and flexZ 0
   * lift the vertex by 0.12.
   */
  private void updatePositions(float expLevel, float fxCoefs, float fzCoefs) {
    for (int mesh = 0; mesh < elasticMeshes.size(); mesh++) {
      Mesh elasticMesh = (Mesh) elasticMeshes.get(mesh);
      float[] positions = (float[]) positionData.get(mesh);
      float[] radii = (float[]) radiusData.get(mesh);
      float[] angles = (float[]) angleData.get(mesh);
      int count = radii.length;
      FloatBuffer buf = (FloatBuffer) elasticMesh.getBuffer(VertexBuffer.Type.Position).getData();

      for (int i = 0; i < count; i++) {
        scratch.set(positions[3 * i],
            positions[3 * i + 1] +
                radii[i] * 0.03f * 0.1f * (flexX * expLevel +
                    flexZ * (-FastMath.sin(angles[i] + angle) * fxCoefs - FastMath.cos(angles[i] + angle) * fzCoefs)),
            positions[3 * i + 2]);
        BufferUtils.setInBuffer(scratch, buf, i);
      }

      elasticMesh.getBuffer(VertexBuffer.Type.Position).updateData(elasticMesh.getBuffer(VertexBuffer.Type.Position).getData());
      elasticMesh.updateBound();
    }
  }

  /**
   * Sets the transparency of the spinning blades in percent; the next update applies it.
   */
  public final void setTransparency(int percent) {
    bladeOpacity = 100 - percent;
    bladePercent = -1;
  }

  /**
   * Sets Shadow mode for the rotor parts.
   *
   * @param drawShadows    Whether the disc node casts shadows
   * @param drawElastic    Whether the elastic blades cast shadows
   * @param drawElasticMap Whether to add a shadow receiving disc to the elastic node
   */
  public final void setShadows(boolean drawShadows, boolean drawElastic, boolean drawElasticMap) {
    // If discnode is initialized, set shadows for it
    if (discNode != null) {
      if (drawShadows) {
        discNode.setShadowMode(RenderQueue.ShadowMode.Cast);
      } else {
        discNode.setShadowMode(RenderQueue.ShadowMode.Off);
      }
    }

    // If elasticNode is in use and initialized, set shadows for it
    if (geometryMap != null) {
      for (Iterator iter = geometryMap.values().iterator(); iter.hasNext(); ) {
        Geometry geo = (Geometry) iter.next();

        if (drawElastic) {
          geo.setShadowMode(RenderQueue.ShadowMode.Cast);
        } else {
          geo.setShadowMode(RenderQueue.ShadowMode.Off);
        }
      }
    }

    if (elasticNode != null) {
      if (drawElasticMap) {
        boolean flip = false;

        // The disc is flipped only for a tail rotor mounted at negative Z.
        if (tailRotor && mirrored) {
          flip = true;
        }

        // Add an invisible disc covering the whole rotor that receives shadows
        Mesh shadowCircle = new RotorDiscMesh(bladeHeight, halfExtent, 30, flip);
        com.jme3.material.Material discMat = new com.jme3.material.Material(ResourcePaths.getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
        // Zero alpha with blending and no depth writes keeps the disc itself unseen. It only
        // receives shadows.
        discMat.setColor("Color", new ColorRGBA(0.0f, 0.0f, 0.0f, 0.0f));
        discMat.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
        discMat.getAdditionalRenderState().setDepthWrite(false);
        Geometry shadMap = new Geometry("rotormesh", shadowCircle);
        shadMap.setMaterial(discMat);
        shadMap.setQueueBucket(RenderQueue.Bucket.Transparent);
        shadMap.setShadowMode(RenderQueue.ShadowMode.Receive);
        elasticNode.attachChild(shadMap);
      }
    }
  }

  /**
   * Sets the alpha level of all objects in the set to the given one. This is done by setting <code>Material</code>s <code>Ambient</code>,
   * <code>Diffuse</code> and <code>Specular</code> values to the given alpha value.
   *
   * @param geometries The set of <code>Geometry</code> to set the alpha of
   * @param alphaLevel The alpha level in percent
   */
  private static void applyAlpha(Iterator geometries, int alphaLevel) {
    // Percent becomes a fraction: 50 gives 0.5. Colour channels are kept and only alpha changes.
    float alpha = alphaLevel * 0.01f;

    while (geometries.hasNext()) {
      Geometry globject = (Geometry) geometries.next();
      // Every material passed in must have Ambient, Diffuse and Specular set, since getParam
      // returns null for an unset parameter.
      ColorRGBA color = (ColorRGBA) globject.getMaterial().getParam("Ambient").getValue();
      globject.getMaterial().setColor("Ambient", new ColorRGBA(color.r, color.g, color.b, alpha));
      color = (ColorRGBA) globject.getMaterial().getParam("Diffuse").getValue();
      globject.getMaterial().setColor("Diffuse", new ColorRGBA(color.r, color.g, color.b, alpha));
      color = (ColorRGBA) globject.getMaterial().getParam("Specular").getValue();
      globject.getMaterial().setColor("Specular", new ColorRGBA(color.r, color.g, color.b, alpha));
    }
  }
}
