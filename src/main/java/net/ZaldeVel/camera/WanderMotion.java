package net.ZaldeVel.camera;

import org.openmali.FastMath;
import org.openmali.vecmath2.Tuple3f;

/**
 * Wander-style camera motion around an offset centre.
 *
 */
public final class WanderMotion extends FrameUpdater {

    /**
     * X offset of the wander centre, from radius and angle
     */
    private float offsetX = 0;

    /**
     * Z offset of the wander centre, from radius and angle
     */
    private float offsetZ = 0;

    /**
     * Distance of the wander centre from home
     */
    private float radius = 0;

    /**
     * Direction of the wander centre
     */
    private float angle = 0;

    /**
     * Upper bound for the wander radius and the vertical offset
     */
    private float maxSpeed;

    /**
     * Base interval in seconds between radius and vertical changes
     */
    private float speedInterval;

    /**
     * Base interval in seconds between turn changes
     */
    private float turnInterval;

    // rates of change for various properties
    private float speedRate;

    // the current speed offset
    private float currentRadius;

    // rates of change for various properties
    private float turnRate;

    // the current anglePhase
    private float anglePhase;

    // the current vertical offset
    private float verticalPos;

    // the current vertical velocity
    private float verticalVel;

    // times for next speed/turn changes
    private long nextSpeedTime;
    private long nextTurnTime;

    /* Used to determine vertical steps */
    private long nextVerticalTime;

    /* Wander activated? */
    private boolean active;

    /* Singleton */
    private static WanderMotion instance;

    /**
     * Private ctor
     */
    private WanderMotion() {
        reset();
    }

    /**
     * Resets the wander state and recomputes the centre offset
     */
    @Override
    public final void reset() {
        // Timers of -1 make the first update choose new rates at once.
        nextTurnTime = -1;
        nextSpeedTime = -1;
        nextVerticalTime = -1;
        turnRate = speedRate = 0;
        currentRadius = 0;
        verticalPos = verticalVel = 0;
        anglePhase = 0;
        // The centre sits at radius along angle in radians, measured from +X toward +Z.
        offsetX = FastMath.cos(angle) * radius;
        offsetZ = FastMath.sin(angle) * radius;
    }

    /**
     * @return True if Wandering
     */
    public final boolean toggleActive() {
        active = !active;
        return active;
    }

    /**
     * Offset us
     * @param newRadius Radius
     * @param newAngle Angle
     * @param maxWander Maximum wander amount
     * @param speedShiftInterval Speed-shift interval
     * @param turnShiftInterval Turn interval
     * @param active True to activate
     */
    public final void configure(final float newRadius,
            final float newAngle,
            final float maxWander,
            final float speedShiftInterval,
            final float turnShiftInterval,
            final boolean active) {

        float speed = maxWander;
        float interval = speedShiftInterval;
        float turn = turnShiftInterval;

        // A radius above 0.5 with a limit of 0.2 or less, or an interval over 30 s, falls back to
        // limit 0.2 and interval 10. The turn interval becomes 10 if it exceeds 30.
        if ((newRadius > 0.5) && (maxWander <= 0.2f || speedShiftInterval > 30)) {
            speed = 0.2f;
            interval = 10;
            if (turnShiftInterval > 30) {
                turn = 10;
            }
        }

        radius = newRadius;
        angle = newAngle;
        maxSpeed = speed;
        speedInterval = interval;
        turnInterval = turn;
        this.active = active;
        reset();
    }

    /**
     * @return radius
     */
    public final float getRadius() {
        return radius;
    }

    /**
     * @return angle
     */
    public final float getAngle() {
        return angle;
    }

    /**
     * @return maxSpeed
     */
    public final float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * @return Speed signal changes
     */
    public final float getSpeedInterval() {
        return speedInterval;
    }

    /**
     * @return Turn signal changes
     */
    public final float getTurnInterval() {
        return turnInterval;
    }

    public static WanderMotion getInstance() {
       if (instance==null) instance = new WanderMotion();
       return instance;
    }

    /**
     * Update the position vector
     * @param time The system time in nanoseconds
     * @param interval The time since the last update in nanoseconds
     */
    @Override
    public final void update(final long time, final long interval) {
        if (time > nextSpeedTime) {

            if (speedInterval <= 0 || maxSpeed <= 0) {
                speedRate = 0;
                // When disabled the rate is zero and is rechecked after 1 ms.
                nextSpeedTime = time + 1000000;
            } else {
                // Each leg lasts 1.5 to 2.5 intervals, and the rate is chosen so the radius
                // reaches a random value in [0, maxSpeed) as the leg ends. Example: interval 10
                // and random 0.5 give 20 s, and reaching 0.1 from 0 needs 0.005 per second.
                final float deltaT = (1.5f + (float) Math.random()) * speedInterval;
                final float distance = maxSpeed * (float) Math.random() - currentRadius;
                speedRate = distance / deltaT;
                nextSpeedTime = time + (long) Math.floor(1000000000 * deltaT);
            }
        }

        if (time > nextTurnTime) {
            if (turnInterval <= 0) {
                turnRate = 0;
                // When disabled, turning stops and is rechecked after 100 s.
                nextTurnTime = time + 100000000000L;
            } else {
                final float deltaT = (1.5f + (float) Math.random()) * turnInterval;
                float deltaA = com.jme3.math.FastMath.TWO_PI * (float) Math.random() - anglePhase;

                // Wrapping takes the shorter way round to the new random angle.
                while (deltaA > com.jme3.math.FastMath.PI) {
                    deltaA -= com.jme3.math.FastMath.TWO_PI;
                }

                while (deltaA < -com.jme3.math.FastMath.PI) {
                    deltaA += com.jme3.math.FastMath.TWO_PI;
                }

                turnRate = deltaA / deltaT;
                nextTurnTime = time + (long) Math.floor(1000000000 * deltaT);
            }
        }

        if (time > nextVerticalTime) {
            if (speedInterval <= 0 || maxSpeed <= 0) {
                verticalVel = 0;
                nextVerticalTime = time + 1000000;
            } else {
                final float deltaT = (1.5f + (float) Math.random()) * speedInterval;
                // The vertical target lies in (-maxSpeed, maxSpeed].
                final float deltaY = 2 * maxSpeed * (0.5f - (float) Math.random()) - verticalPos;
                verticalVel = deltaY / deltaT;
                nextVerticalTime = time + (long) Math.floor(1000000000 * deltaT);
            }
        }

        // This converts nanoseconds to seconds, since all rates are per second.
        final float dt = interval / 1000000000.0f;

        currentRadius += dt * speedRate;
        anglePhase += dt * turnRate;
        verticalPos += dt * verticalVel;
    }


    /**
     * @param offset Receives our offset from 'home'
     */
    public final void computeOffset(final org.openmali.vecmath2.Tuple3f offset) {
        // An inactive wander yields a zero offset, not the centre.
        if (active) {
            offset.setX(offsetX + FastMath.cos(anglePhase) * currentRadius);
            offset.setZ(offsetZ + FastMath.sin(anglePhase) * currentRadius);
            offset.setY(verticalPos);
        }
        else {
            offset.setZero();
        }
    }
}
