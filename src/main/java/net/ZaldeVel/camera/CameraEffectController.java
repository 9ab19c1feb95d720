package net.ZaldeVel.camera;

import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.HudOwner;
import net.ZaldeVel.input.AircraftSlotListener;
import net.ZaldeVel.model.noise.Displayable;
import net.ZaldeVel.rotor.AircraftSpec;

import org.openmali.FastMath;
import org.openmali.vecmath2.Tuple3f;

public final class CameraEffectController extends FrameUpdater implements HudOwner, AircraftSlotListener {

    /**
     * This state is static and shared through the single instance. attach() must run before a
     * start completes, because creation uses the context.
     */
    private static net.ZaldeVel.hud.HudEffect effect = null;
    /**
     * This is a countdown in updates until an effect is created, and 0 means none is pending.
     */
    private static int starting = 0;
    private static boolean stopScheduled = false;
    private static boolean clearScheduled = false;
    private static float bounceRadius = 0;
    private static int counter = 0;
    private static CameraEffectController instance = null;
    private AppContext context;
    private float intensity;
    private float duration;
    private CameraActiveListener listener = null;
    private Displayable lastTarget = null;
    private Tuple3f offset = new Tuple3f();
    
    private CameraEffectController() {
    }
    
    /**
     * Sets the context and the effect parameters
     * @param context The application context
     * @param intensity The effect's intensity
     * @param duration The effect's duration
     */
    public final void attach(final AppContext context, final float intensity, final float duration) {
        this.context = context;
        this.intensity = intensity;
        this.duration = duration;
    }
    
    /**
     * Attach a listener for changes on this instance
     * @param listener Listens for toggles
     */
    public final void setListener(CameraActiveListener listener) {
        
        this.listener = listener;
    }
    
    /**
     * @return Our singleton instance
     */
    public static CameraEffectController getInstance() {
	if (instance==null) {
	    instance = new CameraEffectController();
        }
	return instance;
    }
        
    /**
     * Generic ticker
     * @param time The system time
     * @param delta The delta since the last update in nano
     */
    @Override
    public final void update(final long time, final long delta) {
        if (starting > 0) {
            // The effect is created only when the countdown reaches zero and none exists. The
            // listener still hears true if one already did.
            if (--starting == 0) {
                if (effect == null) {
                    effect = new net.ZaldeVel.hud.HudEffect(context, this);
                    context.getScene().attach(
                            new net.ZaldeVel.rotor.NodeBinding(effect.getNode(),
                            context.getScene().getRootNode()));
                }
                
                if (listener != null) {
                    listener.onActiveChanged(true);
                }
            }
        }
        
        if (counter > 0) {
            if (--counter == 0) {
                if (effect != null) {
                    effect.setFade(1.0f);
                }
            }
        }
        
        // A clear request stays pending until an effect exists. Because creation runs first, an
        // effect started this tick is removed in the same update.
        if (clearScheduled) {
            if (effect != null) {
                context.getScene().detach(
                        new net.ZaldeVel.rotor.NodeBinding(effect.getNode(),
                        null));
                
                net.ZaldeVel.hud.HudEffectPool.getInstance().release(effect);
                effect = null;
                clearScheduled = false;
                if (listener != null) {
                    listener.onActiveChanged(false);
                }
            }
        }
        
        // This acts as a toggle. It removes a live effect, or starts one two updates later.
        if (stopScheduled) {
            if (effect == null) {
                 // no effect yet: start one two ticks from now
                 starting = 2;
            }
            else {
                 context.getScene().detach(
                         new net.ZaldeVel.rotor.NodeBinding(effect.getNode(),
                         null));
                 
                 net.ZaldeVel.hud.HudEffectPool.getInstance().release(effect);
                 effect = null;
                 clearScheduled = false;
                 if (listener != null) {
                     listener.onActiveChanged(false);
                 }
            }
            stopScheduled = false;
        }
        
        if (effect != null) {
            if (lastTarget != null) {
                offset = lastTarget.getOffset();
                // The direction is the target's horizontal bearing relative to camera 1's yaw.
                // getInstance(1) creates that camera if it is absent.
                float rawAngle = FastMath.atan2(offset.getX(), offset.getZ());
                rawAngle -= CameraController.getInstance(1).getYaw();

                // Strength is 0.2 plus 0.3 per unit of horizontal distance, capped at 1. For
                // example, distance 2 gives 0.8, and anything past 2.67 gives 1.
                float rawDistance = 0.2f + 0.3f*FastMath.sqrt(offset.getX() * offset.getX() + offset.getZ() * offset.getZ());
                if (rawDistance > 1) {
                    rawDistance = 1f;
                }
                effect.setDirection(rawDistance, rawAngle);
            }

            effect.update(time, delta);
        }
    }
    
    /**
     * Does nothing
     */
    @Override
    public final void reset() {
    }
    
    /**
     * @return True if an effect is active
     */
    public static boolean isActive() {
        return (effect!=null) ?  true : false;
    }

    /**
     * @param intensity The intensity
     */
    @Override
    public final void setIntensity(final float intensity) {
        this.intensity = intensity;
    }

    /**
     * @param duration The duration
     */
    @Override
    public final void setDuration(final float duration) {
        this.duration = duration;
    }

    /**
     * @return Intensity
     */
    @Override
    public final float getIntensity() {
        return this.intensity;
    }

    /**
     * @return Duration
     */
    @Override
    public final float getDuration() {
        return this.duration;
    }

    /**
     * On some aircraft spec events, react accordingly
     * @param event The event
     * @param command Command
     */
    @Override
    public final void onEvent(final AircraftSpec event,
            final int command) {
        
        // Command 1 with a Displayable model sets the target, and with any other model keeps the
        // previous one. Other commands clear it, and event must be non-null for command 1.
        if (command == 1) {
            if (event.getModel() instanceof Displayable) {
                this.lastTarget = (Displayable)event.getModel();
            }
        }
        else {
            this.lastTarget = null;
        }
    }
        
    /**
     * Removes the active effect on the next update
     */
    public static void requestStop() {
        CameraEffectController.clearScheduled = true;
    }
        
    public static void startPending() {
        // The effect starts on the next update.
        CameraEffectController.starting = 1;
    }

    public static void startShake(int times) {
        // The effect starts after ten updates.
        CameraEffectController.starting = 10;
    }
    
    /**
     * Removes the active effect, or starts one if none is active, on the next update
     */
    public static void requestClear() {
        stopScheduled = true;
    }
    
    public static void startShakeTicks() {
        // Fade is set to 1.0 after five updates, if an effect exists then.
        CameraEffectController.counter = 5;
    }
}
