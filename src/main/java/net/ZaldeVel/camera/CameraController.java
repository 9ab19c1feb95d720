/*
 * Positions a jME Camera each frame, with one lazily created instance for each of ids 1 and 2.
 * onEvent supplies the target model, view offset and heading, and configure sets the steering,
 * follow and FOV parameters. update(tpf) reads the input fields set by the setters. With yaw or
 * pitch input it turns the view directly. Otherwise, when there is a target and no input override,
 * it places the camera by followMode, steers yaw and pitch toward the target, pushes the pose
 * through updateCamera, optionally eases the FOV, and saves state when persistState is set.
 * setCamera must come before update or zooming, since those dereference camera.
 */
package net.ZaldeVel.camera;

import com.jme3.math.Matrix3f;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;

import net.ZaldeVel.control.ModeManager;
import net.ZaldeVel.geom.PointMath;
import net.ZaldeVel.geom.VectorMath;
import net.ZaldeVel.input.InputState;
import net.ZaldeVel.input.AircraftSlotListener;
import net.ZaldeVel.model.BaseModel;
import net.ZaldeVel.persist.CameraStore;
import net.ZaldeVel.rotor.AircraftSpec;
import net.ZaldeVel.scene.SceneSettings;

import org.openmali.FastMath;
import org.openmali.vecmath2.Point3f;

/**
 * Controls a camera that either tracks a target model or is turned by input.
 */
public final class CameraController implements AircraftSlotListener {

    /**
     * Null until setCamera; zoomIn, zoomOut, getFov, updateCamera, applySpin and saveState (with
     * persistState) use it without a null check, while setFov and updateDistance skip their work
     * when it is null.
     */
    private Camera camera;
    /**
     * The id given to getInstance; update uses it to pick InputState.get(index) for the override
     * check.
     */
    private int index;

    /**
     * Our model
     */
    private BaseModel target;

    /**
     * Whether position and rotation are saved after each update
     */
    private boolean persistState;

    /**
     * Instances for camera ids 1 and 2
     */
    private static CameraController instance1, instance2;

    /**
     * Yaw 0 looks along +Z and increasing yaw turns toward +X, because updateCamera uses x =
     * sin(yaw), z = cos(yaw); the targetYaw from atan2(dx, dz) in update follows the same
     * convention.
     */
    private float yaw;             // rotation around the vertical axis
    private float pitch;          // elevation angle
    /**
     * Rebuilt from yaw and pitch at the start of every updateCamera, but used only when the camera
     * is not following with followMode <= 0.
     */
    private org.openmali.vecmath2.Vector3f lookDir;  // normalized direction we are looking along
    /**
     * getPosition returns this object itself, so callers see later moves; resetHeight,
     * resetToSpawn and configure (with targetFollow off) put it back at eye height above the
     * origin.
     */
    private Point3f position = new Point3f(0, 1.7f, 0);

    /**
     * Each flag picks, for its axis, between a rate-limited turn toward the target and snapping
     * straight to the target angle in update.
     */
    private boolean steerEnabled;
    private boolean verticalSteer;
    /**
     * Set by updateDistance when the camera is missing or the target sits within about sqrt(0.1)
     * of the origin horizontally; while true, update calls updateDistance again every frame.
     */
    private boolean targetLost;
    /**
     * The dead zones are fractions of the FOV in which angle error is ignored, the gains divide
     * the remaining error into a speed, and the max steps cap that speed before it is scaled by
     * 0.001.
     */
    private float horizDeadZone;
    private float horizGain;
    private float horizMaxStep;
    private float vertDeadZone;
    private float vertGain;
    private float vertMaxStep;

    // Zoom parameters
    private float zoomSmoothing;
    /**
     * Holds the constructor's 1000 until updateDistance computes a value; configure and onEvent
     * test for >= 999 to detect that uncomputed state.
     */
    private float currentDistance;
    /**
     * updateDistance always sets this to followDistance; FOV smoothing uses it as the base of its
     * scaled distance.
     */
    private float targetDistance;

    /**
     * Beyond this camera-to-target distance, or whenever collisionEnabled is set, updateDistance
     * and FOV smoothing scale the excess distance by zoomSmoothing.
     */
    private float followDistance;
    private boolean smoothing;
    private boolean collisionEnabled;

    /**
     * Field of view limits in radians
     */
    private float minFov;
    /**
     * Clamp bounds for zoomIn, zoomOut and FOV smoothing; configure receives them in degrees and
     * converts them to radians.
     */
    private float maxFov;

    /**
     * While either flag is set, update calls zoomIn or zoomOut with a step of 0.01 on every call.
     */
    private boolean zoomingIn;
    private boolean zoomingOut;
    /**
     * A nonzero input adds input × 0.001 rad per update call, not scaled by tpf; for example,
     * yawInput 5 turns 0.005 rad each frame.
     */
    private int yawInput;
    private int pitchInput;

    /**
     * Forward movement input and speed
     */
    private int zoomInput;
    /**
     * Eases toward zoomInput × 0.01 by 0.0001 of the gap per update; for example, zoomInput 2
     * gives a target of 0.02, and the first frame reaches 0.000002. Only positive values move the
     * camera.
     */
    private float zoomVelocity = 0;

    /**
     * Changed by setMode, which also sets pitchOffset for values 0 to 2.
     */
    private int mode;

    /* Track target following */
    private boolean targetFollow;
    /**
     * Modes of 2 and above chase horizontally; mode 3 clamps to the inner limit, while 2 and
     * values above 3 clamp to the outer limit.
     */
    private int followMode;            // 0 or less: offset point on the target, 1: fixed behind, 2: above the target, otherwise terrain height
    /**
     * In followMode 1 this is the distance behind the target, in modes 2 and above the horizontal
     * chase distance, and in all modes the stop radius for forward zoom motion.
     */
    private float followRadius;

    /**
     * When set, FOV smoothing widens the goal to twice the pitch, capped at half pi, once the view
     * looks up past half the goal FOV.
     */
    private boolean clampPitch;
    /**
     * Reused buffer that saveState fills from position before handing it to CameraStore.
     */
    private float[] posArray = new float[3];

    /**
     * Copied from the event's view offset in onEvent; in followMode <= 0 update rotates it by the
     * target's rotation matrix.
     */
    private float[] offsetArray = new float[3];            // local position offset from `target`
    /**
     * Taken from the event's view heading; updateCamera blends the first two rotation columns with
     * these values to get the look and up directions.
     */
    private float sinHeading;            // for translating `offset` into a direction
    private float cosHeading;

    /**
     * updateCamera compares this with the cosine of the angle between the look direction and the
     * horizontal plane; a larger cosine means a flatter view, which is then levelled.
     */
    private static float PITCHLIMIT_COS = FastMath.cos(0.87266463f); // views within 50 degrees of horizontal are levelled
    /**
     * Reused jME vectors; targetPosition keeps the last target location read, which the zoom stop
     * check in update also uses.
     */
    private Vector3f lookDirection = new Vector3f();
    private Vector3f upVector = new Vector3f();
    private Vector3f targetPosition = new Vector3f();
    private Vector3f cameraPosition = new Vector3f();
    /**
     * scheduleSpin sets this to atan2(x, z), and each applySpin call first takes another half pi
     * off it.
     */
    private float spinAngle;
    
    /**
     * In followMode 2 and above, x and z hold the horizontal gap to the target and y holds the
     * height to approach.
     */
    private Point3f offset = new Point3f();        // to avoid excessive garbage
    /**
     * Filled by target.getRotation only on follow updates, and read by updateCamera even when a
     * later frame did not refill it.
     */
    private Matrix3f rotation = new Matrix3f();      // cached rotation matrix
    /**
     * Subtracted from the direct pitch to the target, so the camera aims below the target and the
     * target sits above screen centre.
     */
    private float pitchOffset;         // subtracted from the pitch toward the target

    /**
     * Static, so it is shared by both instances; only the accessors shown read or write it.
     */
    private static boolean debugEnabled = false;    

    /**
     * @return The current view mode
     */
    public final int getMode() {
        return mode;
    }

    /**
     * @param m The view mode, which selects the pitch offset
     */
    public final void setMode(int m) {
        mode = m;
        // Values other than 0, 1 and 2 match no case, so mode changes but pitchOffset keeps its
        // previous value.
        switch (m) {
        case 0:
            pitchOffset = 0;
            break;
        case 1:
            pitchOffset = 0.06666667f;
            break;
        case 2:
            pitchOffset = 0.13333334f;
            break;
        }
    }
    
    /**
     * Clears zoomInput but not zoomVelocity, so forward motion decays through update's easing
     * rather than stopping at once.
     */
    public final void resetHeight() {
        position.set(0, SceneSettings.getEyeHeight(), 0);
        zoomInput = 0;
    }

    /**
     * Set our camera to our current location + rotation
     */
    private void updateCamera() {

        // the direction we are facing, from yaw and pitch
        lookDir.setZ(FastMath.cos(yaw) * FastMath.cos(pitch));
        // With the constructor's yaw of PI and pitch of 0, this gives x 0, and with the z above, z
        // -1, so the camera starts looking along -Z.
        lookDir.setX(FastMath.sin(yaw) * FastMath.cos(pitch));
        lookDir.setY(FastMath.sin(pitch));

        // Following with followMode <= 0 takes its orientation, including roll, from the target
        // rotation; every other case uses lookDir with world up, so roll is ignored.
        if (targetFollow && SceneSettings.isCameraMovable() && followMode <= 0) {
            // Look along the target's heading, turned with its rotation
            lookDirection.set(
                    rotation.get(0, 0) * cosHeading + rotation.get(0, 1) * sinHeading,
                    rotation.get(1, 0) * cosHeading + rotation.get(1, 1) * sinHeading,
                    rotation.get(2, 0) * cosHeading + rotation.get(2, 1) * sinHeading);

            // level the view direction when it is close to horizontal
            if (followMode == 0) {
                // cosAngle simplifies to sqrt(horizontalSq) / |lookDirection|, the cosine of the
                // elevation; for (1, 0.5, 0) it is 1/sqrt(1.25) ≈ 0.894, which passes the limit,
                // so Y is zeroed. A purely vertical direction gives 0/0 = NaN, which fails the
                // comparison and stays unlevelled.
                float horizontalSq = lookDirection.getX() * lookDirection.getX() + lookDirection.getZ() * lookDirection.getZ();
                float cosAngle = horizontalSq
                        / FastMath.sqrt(horizontalSq)
                        / FastMath.sqrt(horizontalSq + lookDirection.getY() * lookDirection.getY());

                if (cosAngle > PITCHLIMIT_COS) {
                    lookDirection.setY(0);
                }
            }

            // the up vector follows the target's rotation
            upVector.set(
                    -rotation.get(0, 0) * sinHeading + rotation.get(0, 1) * cosHeading,
                    -rotation.get(1, 0) * sinHeading + rotation.get(1, 1) * cosHeading,
                    -rotation.get(2, 0) * sinHeading + rotation.get(2, 1) * cosHeading);

            // Copies the openmali position into the jME vector that Camera expects.
            cameraPosition.set(position.getX(), position.getY(), position.getZ());

            // Writes the location in place through the vector getLocation returns, then
            // lookAtDirection sets orientation from the direction and up vector.
            camera.getLocation().set(cameraPosition);
            camera.lookAtDirection(lookDirection, upVector);
        } else {
            // The non-following path always uses world up, so the camera never rolls here.
            lookDirection.set(lookDir.getX(), lookDir.getY(), lookDir.getZ());
            upVector.set(0.0f, 1.0f, 0.0f);
            cameraPosition.set(position.getX(), position.getY(), position.getZ());

            camera.getLocation().set(cameraPosition);
            camera.lookAtDirection(lookDirection, upVector);
        }
    }

    /**
     * Private, so getInstance is the only way to create a controller.
     */
    private CameraController(int index) {
        this.index = index;
        this.target = null;
        lookDir = new org.openmali.vecmath2.Vector3f();
        new org.openmali.vecmath2.Vector3f();
        pitch = 0;
        // PI faces -Z under the yaw convention updateCamera uses.
        yaw = com.jme3.math.FastMath.PI;
        new org.openmali.vecmath2.Matrix3f();

        smoothing = false;
        steerEnabled = false;
        horizMaxStep = 1;
        horizGain = 0.01f;
        horizDeadZone = 0.5f;
        verticalSteer = false;
        vertMaxStep = 1;
        vertGain = 0.01f;
        vertDeadZone = 0.5f;
        zoomSmoothing = 2f;
        currentDistance = 1000f;
        targetDistance = 5f;
        zoomingIn = false;
        zoomingOut = false;
        yawInput = 0;
        pitchInput = 0;
        targetLost = false;
        followDistance = 75f;
        collisionEnabled = false;
        minFov = 0.17453294f;
        maxFov = 0.87266463f;
        zoomInput = 0;
        zoomVelocity = 0;
        mode = 0;
        pitchOffset = 0f;
    }

    
    /* Narrow the field of view by the given degrees */
    public final void zoomIn(float step) {
        // The current vertical FOV comes from the frustum as 2·atan(top/near), and step × 2π/180
        // is taken off it; a step of 0.01 removes about 0.000349 rad. Only the minFov bound is
        // checked here.
        float vAngle = 2 * FastMath.atan(camera.getFrustumTop() / camera.getFrustumNear()) -step * 2 * com.jme3.math.FastMath.PI / 180;
        if (vAngle < minFov) {
            vAngle = minFov;
        }
        // RAD_TO_DEG converts radians to the degrees setFrustumPerspective expects. The float cast
        // keeps width/height out of integer division, and near 0.1 and far 500 are reapplied on
        // every call.
        camera.setFrustumPerspective(vAngle * com.jme3.math.FastMath.RAD_TO_DEG, (float) camera.getWidth() / camera.getHeight(), 0.1f, 500f);
        // Recomputes currentDistance for the new FOV, so FOV smoothing holds the zoomed angle
        // instead of easing back.
        updateDistance();
    }

    /* Widen the field of view by the given degrees */
    public final void zoomOut(float step) {
        // This takes the same step as zoomIn, widening instead and capping at maxFov.
        float vAngle = 2 * FastMath.atan(camera.getFrustumTop() / camera.getFrustumNear()) +step * 2 * com.jme3.math.FastMath.PI / 180;
        // Only the upper bound is checked here.
        if (vAngle > maxFov) {
            vAngle = maxFov;
        }
        camera.setFrustumPerspective(vAngle * com.jme3.math.FastMath.RAD_TO_DEG, (float) camera.getWidth() / camera.getHeight(), 0.1f, 500f);
        updateDistance();
    }

    /**
     * Takes radians and converts them to degrees for setFrustumPerspective; it does nothing while
     * no camera is attached.
     */
    private void setFov(float fov) {
        if (camera != null) {
            camera.setFrustumPerspective(fov * com.jme3.math.FastMath.RAD_TO_DEG, (float) camera.getWidth() / camera.getHeight(), 0.1f, 500f);
        }
    }

    /**
     * The fov argument is applied only when smoothing is off or currentDistance is still at its
     * uncomputed value, so with smoothing active the eased FOV is left alone. minFov and maxFov
     * arrive in degrees. The method ends with updateDistance so the distance values match the new
     * followDistance.
     */
    public final void configure(boolean smoothing,
            boolean steerEnabled,
            boolean verticalSteer,
            float horizMaxStep,
            float vertMaxStep,
            float horizGain,
            float vertGain,
            float zoomSmoothing,
            float horizDeadZone,
            float vertDeadZone,
            float fov,
            boolean clampPitch,
            boolean collisionEnabled,
            float followDistance,
            float minFov,
            float maxFov,
            boolean targetFollow,
            int followMode,
            float followRadius) {

        this.horizMaxStep = horizMaxStep;
        this.vertMaxStep = vertMaxStep;
        this.horizGain = horizGain;
        this.vertGain = vertGain;
        this.zoomSmoothing = zoomSmoothing;
        this.horizDeadZone = horizDeadZone;
        this.vertDeadZone = vertDeadZone;
        this.smoothing = smoothing;
        this.steerEnabled = steerEnabled;
        this.verticalSteer = verticalSteer;
        if (!this.smoothing || this.currentDistance >= 999f) {
            setFov(fov);
        }

        this.collisionEnabled = collisionEnabled;
        this.followDistance = followDistance;
        // For example, 10 degrees becomes 10π/180 ≈ 0.1745 rad.
        this.minFov = minFov * com.jme3.math.FastMath.PI / 180;
        this.maxFov = maxFov * com.jme3.math.FastMath.PI / 180;
        this.targetFollow = targetFollow;
        this.followMode = followMode;
        this.clampPitch = clampPitch;
        this.followRadius = followRadius;

        // Without following, the camera is put back at eye height above the origin.
        if (!this.targetFollow) {
            position.set(0, SceneSettings.getEyeHeight(), 0);
        }
        updateDistance();
    }

    /**
     * Does nothing without a target, leaving targetLost as it was. With the camera at distance d
     * from the target, fovDistance = sin(fov/2)·d. For sin(fov/2) = 0.5, d = 100, followDistance
     * 75 and zoomSmoothing 2: fovDistance is 50 and currentDistance = (75·50 + 2·50·25)/100 =
     * 62.5. Within followDistance, and without collision, currentDistance is
     * sin(fov/2)·followDistance. Both paths set targetDistance to followDistance.
     */
    private void updateDistance() {
        if (target != null) {
            target.getLocation(targetPosition);

            if (camera != null
                    && targetPosition.getX() * targetPosition.getX() + targetPosition.getZ() * targetPosition.getZ() > 0.1) {
                float distance = VectorMath.distance(camera.getLocation(), targetPosition);
                if (collisionEnabled || distance > followDistance) {
                    /* Scale accordingly */
                    float fovDistance = FastMath.sin(0.5f * getFov()) * distance;
                    currentDistance =
                            (followDistance * fovDistance +
                            zoomSmoothing * fovDistance * (distance - followDistance)) / distance;
                    targetDistance = followDistance;
                } else {
                    currentDistance = FastMath.sin(0.5f * getFov()) * followDistance;
                    targetDistance = followDistance;
                }
                targetLost = false;
            } else {
                targetLost = true;
            }
        }
    }
    
    /**
     * Creates each instance on first request; any id other than 1 or 2 returns null.
     */
    public static CameraController getInstance(int id) {
        if (id == 1) {
             if (instance1==null) instance1 =  new CameraController(1);
             return instance1;
        }
        else
        if (id == 2) {
             if (instance2==null) instance2 =  new CameraController(2);
             return instance2;
        }
        return null;
    }

    /**
     * @param toSet The camera to attach to this controller
     */
    public final void setCamera(Camera toSet) {
        this.camera = toSet;
    }
    
    /**
     * When true, every saveState call writes the position and camera rotation to CameraStore.
     */
    public final void setPersistState(boolean v) {
        persistState = v;
    }

    /**
     * Handle any events
     * @param event The aircraft spec
     * @param type The type of event
     */
    @Override
    public final void onEvent(final AircraftSpec event, final int type) {
        // The type argument is ignored. A null event clears the target but keeps the previous
        // offsets and heading, and a null node clears the target while still copying them;
        // getViewOffset must return at least three values.
        if (event != null) {
             if (event.getNode() != null) {
                 target = event.getModel();
             }
             else {
                 target = null;
             }
            float[] offsets = event.getViewOffset();
            offsetArray[0] = offsets[0];
            offsetArray[1] = offsets[1];
            offsetArray[2] = offsets[2];
            sinHeading      = FastMath.sin(event.getViewHeading());
            cosHeading      = FastMath.cos(event.getViewHeading());
        }
        else {
            target = null;
        }
        // updateDistance runs here only while currentDistance still holds the uncomputed value
        // from the constructor.
        if (target != null & currentDistance >= 999f) {
            updateDistance();
        }
    }

    /**
     * Normalize our angle
     * @param angle
     * @return Normalized angle
     */
    private static float normalizeAngle(float angle) {
        // Maps any angle into (-PI, PI] by whole turns; for example, 4 becomes 4 − 2π ≈ −2.283 and
        // −PI becomes PI. Large values take one loop pass per turn.
        while (angle > com.jme3.math.FastMath.PI) {
            angle -= com.jme3.math.FastMath.TWO_PI;
        }
        while (angle <= -com.jme3.math.FastMath.PI) {
            angle += com.jme3.math.FastMath.TWO_PI;
        }
        return angle;
    }

    /**
     * @param toSet True if pressed
     */
    public final void setZoomingIn(boolean toSet) {
        // Zooming in narrows and zooming out widens the FOV in update(). Setting one clears the
        // other, so they never both run.
        zoomingIn = toSet;
        if (zoomingIn) {
            zoomingOut = false;
        }
    }

    /**
     * @param toSet True if pressed
     */
    public final void setZoomingOut(boolean toSet) {
        zoomingOut = toSet;
        if (zoomingOut) {
            zoomingIn = false;
        }
    }
    
    public final void setYawInput(int v) {
        yawInput = v;
    }

    public final void setPitchInput(int v) {
        pitchInput = v;
    }

    /**
     * A zero while zoomInput is already zero also moves the camera back to x = z = 0, so a second
     * zero recentres it. Nonzero values accumulate, so two calls with 1 give 2; a zero when
     * zoomInput is nonzero only stops the motion.
     */
    public final void setZoomInput(int v) {
        if (v == 0 & zoomInput == 0) {
            position.setX(0);
            position.setZ(0);
            zoomVelocity = 0;
            zoomInput = 0;
        }
        if (v == 0) {
            zoomInput = 0;
            zoomVelocity = 0;
        }
        else {
            zoomInput += v;
        }
    }

    /* Dynamically move the view as necessary */
    public final void update(float tpf) {

        if (targetLost) {
            updateDistance();
        }

        if (zoomingIn) {
            zoomIn(0.010000001f);
        }
        if (zoomingOut) {
            zoomOut(0.010000001f);
        }
        // The velocity moves 0.0001 of the way to its target each call, so it takes thousands of
        // frames to approach zoomInput × 0.01.
        zoomVelocity += ((zoomInput * 0.01f - zoomVelocity) * 0.000100000005f);
        if (zoomVelocity > 0f) {
            // stop once close enough to the target
            if (PointMath.distanceSq(position, targetPosition) <= followRadius * followRadius * 0.9f) {
                // This fires when the squared distance is at most 0.9·followRadius²; for radius 10
                // that means within sqrt(90) ≈ 9.49. It uses the last stored targetPosition, and
                // the velocity is zeroed before the move, so this frame's step is zero.
                zoomVelocity = 0;
                zoomInput = 0;
            }
            // move along the viewing direction
            position.addZ(0.001f * zoomVelocity * FastMath.cos(yaw));
            // The step of 0.001 × velocity runs along (sin yaw, cos yaw), the horizontal part of
            // the view direction.
            position.addX(0.001f * zoomVelocity * FastMath.sin(yaw));
            // The height follows the terrain under the new x and z, plus the eye height minus the
            // ground offset.
            position.setY((SceneSettings.getEyeHeight() - SceneSettings.getGroundOffset())
                    + SceneSettings.getTerrainHeight(position.getX(), position.getZ()));
            updateCamera();
        }
        // Turning input takes priority and skips target tracking and FOV smoothing for this frame.
        if (yawInput != 0 || pitchInput != 0) {
            yaw += (yawInput * 0.001f);
            pitch += (pitchInput * 0.001f);

            updateCamera();
            saveState();
        } else {
            // An input override freezes tracking; the state is still saved before returning.
            if (InputState.get(index).isOverriding()) {
                saveState();
                return;
            }
            // With no target the camera keeps its last pose, since updateCamera is not called.
            if (this.target == null) {
                saveState();
                return;
            }

            // Take the aircraft model and specify the camera's position
            this.target.getLocation(targetPosition);

            // When the tenth slot is set, ModeManager supplies the position and the follow modes
            // are skipped, but aiming below still runs.
            if (SceneSettings.isCameraMovable() && ModeManager.getInstance().isSlotSet(ModeManager.TENTH_SLOT)) {
                ModeManager.getInstance().updatePosition(position);
            } else {
                if (targetFollow && SceneSettings.isCameraMovable()) {
                    this.target.getRotation(rotation);
                    // position = target + R·offset with offset in the target's local axes; for
                    // example, offset (0, 1, 0) with an identity rotation puts the camera one unit
                    // above the target.
                    if (followMode <= 0) {
                        // Place the camera at the offset point on the target
                        position.set(targetPosition.getX() + offsetArray[0] * rotation.get(0, 0) + offsetArray[1] * rotation.get(0, 1) + offsetArray[2] * rotation.get(0, 2),
                                targetPosition.getY() + offsetArray[0] * rotation.get(1, 0) + offsetArray[1] * rotation.get(1, 1) + offsetArray[2] * rotation.get(1, 2),
                                targetPosition.getZ() + offsetArray[0] * rotation.get(2, 0) + offsetArray[1] * rotation.get(2, 1) + offsetArray[2] * rotation.get(2, 2));
                    } else if (followMode == 1) {
                        // Always behind
                        position.set(targetPosition.getX() - followRadius * rotation.get(0, 0),
                                targetPosition.getY() - followRadius * rotation.get(1, 0),
                                targetPosition.getZ() - followRadius * rotation.get(2, 0));


                        /* Enforce field limits */
                        float radius = PointMath.lengthSq(position);
                        // Scaling is about the origin: a position at length 20 with an inner limit
                        // of 10 is scaled by 0.5, pulling it onto the sphere of radius 10.
                        if (radius > SceneSettings.getInnerLimitSq()) {
                            radius = SceneSettings.getInnerLimit() / FastMath.sqrt(radius);
                            position.scale(radius);
                        }
                    } else {
                        offset.setX(targetPosition.getX() - position.getX());
                        offset.setZ(targetPosition.getZ() - position.getZ());
                        float distance = PointMath.length(offset);
                        // The camera moves 0.001 of the excess toward the target per frame; at
                        // distance 20 with radius 10 the step is 0.001·10/20·20 = 0.01 units.
                        if (distance > followRadius) {
                            position.setX(position.getX() + (0.001f) * (distance - followRadius) / distance * offset.getX());
                            position.setZ(position.getZ() + (0.001f) * (distance - followRadius) / distance * offset.getZ());
                        } else if (distance < followRadius * 0.0f) {
                            position.setX(position.getX() + (0.001f) * (distance - followRadius * 0.8f) / distance * offset.getX());
                            position.setZ(position.getZ() + (0.001f) * (distance - followRadius * 0.8f) / distance * offset.getZ());
                        }

                        // Mode 2 aims one unit above the target's height, while other modes use
                        // the terrain height at the camera.
                        if (followMode == 2) {
                            // Stay one unit above the target
                            offset.setY(targetPosition.getY() + 1);
                        // Follow the terrain height
                        } else {
                            offset.setY((SceneSettings.getEyeHeight() - SceneSettings.getGroundOffset())
                                    + SceneSettings.getTerrainHeight(position.getX(), position.getZ()));
                        }
                        // The constants multiply to 0.001, so the height closes 0.001 of the gap
                        // per frame; a gap of 5 gives 0.005.
                        position.setY(position.getY() + (offset.getY() - position.getY()) * 0.1f * 10.0f * 0.001f);

                        /* Enforce field limits */
                        float radius = PointMath.lengthSq(position);
                        float limit;
                        // Mode 3 uses the inner sphere; modes 2 and above 3 use the outer sphere.
                        if (followMode == 3) {
                            limit = SceneSettings.getInnerLimitSq();
                        } else {
                            limit = SceneSettings.getOuterLimitSq();
                        }
                        if (radius > limit) {
                            if (followMode == 3) {
                                radius = SceneSettings.getInnerLimit() / FastMath.sqrt(radius);
                            } else {
                                radius = SceneSettings.getOuterLimit() / FastMath.sqrt(radius);
                            }
                            position.scale(radius);
                        }
                    }
                }
            }

            // pitch control
            float heightToTarget = (targetPosition.getY() - position.getY());
            float horizontalDistance = FastMath.sqrt(
                    (targetPosition.getX() - position.getX()) * (targetPosition.getX() - position.getX())
                    + (targetPosition.getZ() - position.getZ()) * (targetPosition.getZ() - position.getZ()));

            // For a height of 10 over a horizontal distance of 10, atan2 gives about 0.785; in
            // mode 1 the target pitch becomes 0.785 − 0.0667 ≈ 0.718.
            float targetPitch = FastMath.atan2(heightToTarget, horizontalDistance) - pitchOffset;
            float targetYaw = normalizeAngle(FastMath.atan2(targetPosition.getX() - position.getX(), targetPosition.getZ() - position.getZ()));

            // With both steering flags off these stay zero and sharpTurn stays false, so FOV
            // smoothing is never suppressed.
            float horizPosRad = 0f;
            float vertPosRad = 0f;
            boolean sharpTurn = false;
            float yawDamper = 0f;
            float pitchDamper = 0f;

            if (steerEnabled || verticalSteer) {
                /* Angle errors outside the dead zones */
                float pitchError = (targetPitch - pitch);
                float yawError = normalizeAngle(targetYaw - yaw);

                // The horizontal FOV is taken as the vertical FOV times the aspect ratio, a linear
                // approximation.
                float vAngle = getFov();
                float hAngle = vAngle * camera.getWidth() / camera.getHeight();

                // The error beyond half the dead zone's share of the FOV counts; yawError 0.3,
                // dead zone 0.5 and hAngle 0.8 give 0.3 − 0.2 = 0.1.
                horizPosRad = Math.abs(yawError) - 0.5f * horizDeadZone * hAngle;
                if (horizPosRad < 0) {
                    horizPosRad = 0f;
                }
                // Errors above 0.7 rad force the maximum value and set sharpTurn, which skips FOV
                // smoothing this frame.
                if (Math.abs(yawError) > 0.7) {
                    horizPosRad = 2f;
                    sharpTurn = true;
                }
                // Only the sign of the dampers is used later.
                yawDamper = horizPosRad * Math.signum(yawError);

                vertPosRad = Math.abs(pitchError) - 0.5f * vertDeadZone * vAngle;
                if (vertPosRad < 0) {
                    vertPosRad = 0f;
                }
                pitchDamper = vertPosRad * Math.signum(pitchError);
            }

            if (this.steerEnabled) {
                // Error over gain, capped by the max step; 0.1/0.01 = 10 is capped to the default
                // 1, giving a turn of 0.001 rad.
                float speed = horizPosRad / horizGain;

                if (speed > horizMaxStep) {
                    speed = horizMaxStep;
                }
                // Past 0.8 rad per frame the step is compressed to 0.8 + 0.2·(1 − 0.2/(x + 0.2));
                // for x = 1 this gives about 0.967, and the step stays below 1 rad.
                if (speed * 0.001f > 0.8) {
                    speed = (0.8f + 0.2f * (1 - 0.2f / (speed * 0.001f + 0.2f))) / 0.001f;
                }
                yaw += speed * Math.signum(yawDamper) * 0.001f;
            } else {
                // Without steering, the yaw snaps straight to the target direction.
                yaw = targetYaw;
            }
            yaw = normalizeAngle(yaw);

            // Pitch uses the same gain, cap and soft limit as yaw, with the vertical parameters.
            if (this.verticalSteer) {
                float speed = vertPosRad / vertGain;

                if (speed > vertMaxStep) {
                    speed = vertMaxStep;
                }
                if (speed * 0.001f > 0.8) {
                    speed = (0.8f + 0.2f * (1 - 0.2f / (speed * 0.001f + 0.2f))) / 0.001f;
                }
                pitch += speed * Math.signum(pitchDamper) * 0.001f;
            } else {
                // Without vertical steering, the pitch snaps straight to the target pitch.
                pitch = targetPitch;
            }

            pitch = normalizeAngle(pitch);
            // The pose is pushed only after both angles are final.
            updateCamera();

            /* Smoothing & FOV control, if any */
            /* FOV actions won't be taken if sharpTurn is indicated */
            if (smoothing && !sharpTurn) {
                // The target location is read again because the follow step may have moved the
                // camera.
                this.target.getLocation(targetPosition);
                float vAngle = getFov();
                float goal = VectorMath.distance(camera.getLocation(), targetPosition);
                // Within followDistance the goal is 2·asin(currentDistance/followDistance), which
                // gives back the FOV that was in place when updateDistance last ran.
                if (!collisionEnabled && !(goal > followDistance)) {
                    goal = FastMath.asin(currentDistance / followDistance) * 2;
                } else {
                    // With the earlier numbers (currentDistance 62.5, distance still 100),
                    // realDistance = 75 + 2·25 = 125, and 2·asin(0.5) restores the 60° FOV; a
                    // farther target gives a narrower goal.
                    float realDistance = targetDistance + zoomSmoothing * (goal - targetDistance);
                    goal = FastMath.asin(currentDistance / realDistance) * 2;
                }
                /* Clamp for FOV */
                if (goal < minFov) {
                    goal = minFov;
                }
                if (goal > maxFov) {
                    goal = maxFov;
                }

                /* Widen the fov while looking upward */
                if (clampPitch && pitch - 0.5f * goal > 0) {
                    // For pitch 0.5 and goal 0.6, 0.5 − 0.3 > 0, so the goal becomes 1.0.
                    goal = 2 * pitch;
                    if (goal > com.jme3.math.FastMath.HALF_PI) {
                        goal = com.jme3.math.FastMath.HALF_PI;
                    }
                }
                // The FOV moves at most 0.001 rad per frame toward the goal, and setFov is skipped
                // when they are equal.
                if (goal > vAngle) {
                    vAngle += 0.001f;
                    if (vAngle > goal) {
                        vAngle = goal;
                    }
                    setFov(vAngle);
                } else if (goal < vAngle) {
                    vAngle -= 0.001f;
                    if (vAngle < goal) {
                        vAngle = goal;
                    }
                    setFov(vAngle);
                }
            }
            saveState();
        }
    }
    
    /**
     * Save our camera position, if need be
     */
    private void saveState() {
        // Needs an attached camera whenever persistState is true.
        if (persistState) {
            position.get(posArray);
            CameraStore.getInstance().savePosition(posArray);
            CameraStore.getInstance().saveRotation(camera.getRotation());
        }
    }

    /**
     * Returns the live point, not a copy.
     */
    public final Point3f getPosition() {
        return position;
    }

    /**
     * @return True if tied to a target AND allowed to physically change position
     */
    public final boolean isFollowing() {
        return (targetFollow && SceneSettings.isCameraMovable()) ? true : false;
    }
    
    public final float getYaw() {
        return yaw;
    }

      
    /**
     * Vertical field of view in radians
     */
    private float getFov() {
        // Vertical FOV in radians; with top equal to near this is 2·atan(1) = π/2.
        return 2 * FastMath.atan(camera.getFrustumTop() / camera.getFrustumNear());
    }

    /**
     * Unlike resetHeight, this leaves zoomInput and zoomVelocity unchanged.
     */
    public final void resetToSpawn() {
        this.position.set(0, SceneSettings.getEyeHeight(), 0);
    }

    /**
     * atan2(x, z) matches the yaw convention; the CameraResetTask it schedules calls applySpin
     * when it executes.
     */
    public final void scheduleSpin(float x, float z) {
        this.spinAngle = FastMath.atan2(x, z);
        TaskScheduler.getInstance().schedule(new CameraResetTask(this, 16));
    }

    /**
     * Each call turns a further quarter turn from spinAngle and tilts the view slightly up; yaw
     * and pitch are not changed, so the next updateCamera restores the normal view.
     */
    public final void applySpin() {
        spinAngle -= com.jme3.math.FastMath.HALF_PI;
        lookDirection.set(FastMath.sin(spinAngle), 0.2f, FastMath.cos(spinAngle));
        upVector.set(0.0f, 1.0f, 0.0f);
        cameraPosition.set(position.getX(), position.getY(), position.getZ());

        camera.getLocation().set(cameraPosition);
        camera.lookAtDirection(lookDirection, upVector);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enable) {
        CameraController.debugEnabled = enable;
    }
}
