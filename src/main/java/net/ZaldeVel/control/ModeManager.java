/*
 * Coordinates eleven numbered control slots, each backed by one handler, plus a separately toggled
 * "active" mode that swaps the view through a camera transition. The class is a lazily created
 * single instance. attach must run before any call that reaches the host, because setSlot, toggle,
 * enable and spawnEffect dereference it. Each update copies the current model's position,
 * velocity, direction, rotation and offset into vectors that were also handed to the first three
 * handlers, then updates every active slot's handler. setSlot keeps at most one slot on at a time,
 * and the value getters read from whichever source has priority: the active mode, then the first
 * slot, then the tenth.
 */
package net.ZaldeVel.control;

import java.util.Calendar;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.config.Config;
import net.ZaldeVel.core.AssistTimeTotals;
import net.ZaldeVel.core.Settings;
import net.ZaldeVel.event.ViewTransition;
import net.ZaldeVel.feedback.Feedback;
import net.ZaldeVel.hud.HudOverlay;
import net.ZaldeVel.input.InputSource;
import net.ZaldeVel.model.BaseModel;
import net.ZaldeVel.model.cockpit.Cockpit;
import net.ZaldeVel.model.effect.Effect;
import net.ZaldeVel.model.fx.EffectSpawner;
import net.ZaldeVel.physics.Physics;
import net.ZaldeVel.util.Clock;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Vector3f;

public final class ModeManager {
    public static int FIRST_SLOT = 0;
    public static int SECOND_SLOT = 1;
    public static int THIRD_SLOT = 2;
    public static int FOURTH_SLOT = 3;
    public static int FIFTH_SLOT = 4;
    public static int SIXTH_SLOT = 5;
    public static int SEVENTH_SLOT = 6;
    public static int EIGHTH_SLOT = 7;
    public static int NINTH_SLOT = 8;
    public static int TENTH_SLOT = 9;
    public static int ELEVENTH_SLOT = 10;
    /**
     * Sizes both slot arrays and bounds every slot loop, so it must stay one more than the highest
     * slot constant.
     */
    private static int SLOT_COUNT = 11;

    private PrimaryHandler primaryHandler;
    private SecondaryHandler secondaryHandler;
    private ThirdHandler thirdHandler;
    private FourthHandler fourthHandler;
    private FifthHandler fifthHandler;
    private SixthHandler sixthHandler;
    private SeventhHandler seventhHandler;
    private TimedHandler timedHandler;
    private EighthHandler eighthHandler;
    private NinthHandler ninthHandler;
    private TenthHandler tenthHandler;

    /**
     * Only setSlot sets an entry true, and it first clears every other entry, so at most one slot
     * is on at any time.
     */
    private boolean[] slotActive = new boolean[SLOT_COUNT];
    private SlotHandler[] slotHandlers = new SlotHandler[SLOT_COUNT];
    /**
     * This is the slot cycleSlot turns on when none is active. It is restored from Settings at
     * construction and saved again whenever a slot is turned off through setSlot or chosen through
     * forceSlot.
     */
    private int currentSlot;

    /**
     * True after setSlot exactly when the first, second or tenth slot is on; forceSlot clears it.
     */
    private boolean flagged;

    private static ModeManager instance;

    private BaseModel view;

    /**
     * These five objects are refilled from the model on each update and are the same instances
     * passed to the first three handlers' constructors.
     */
    private Point3f position;
    private Vector3f velocity;
    private Vector3f direction;
    private Matrix3f rotation;
    private Vector3f offset;
    /**
     * Set to -1 when the model's rotation has a negative Y-Y entry, otherwise 1. It is passed to
     * the handlers' read methods when a slot, not the active mode, supplies the value.
     */
    private float scale;

    /**
     * The counters only increase; the constructor is the only place that zeroes them.
     */
    private long frameCount;
    private long specialCount;
    private long eventCount;
    private long idleCount;
    /**
     * Wall-clock milliseconds of the last markTime call, compared by countIdle.
     */
    private long lastTime;
    private long inputCount;
    private long releaseCount;

    private long firstSlotStartTime;
    private long tenthSlotStartTime;

    private MainApp host;
    /**
     * When true, every value getter reads from primaryHandler with fixed arguments, whatever slot
     * is on.
     */
    private boolean active = false;
    private float sign = 1;
    private float offsetY;
    private int holdKey;
    /**
     * True only when the mode was started by enable. update then ends the mode once holdKey is
     * released; toggle clears it.
     */
    private boolean pendingStop;
    private InputSource inputSource;
    /**
     * Created on the first transition that turns the mode on and reused afterwards.
     */
    private HudOverlay overlay = null;

    public static ModeManager getInstance() {
        if (instance == null) instance = new ModeManager();
        return instance;
    }

    /**
     * Turning on refreshes the overlay and starts a transition from the overlay camera to the
     * host's overlay camera. Turning off ends the transition toward the main camera.
     */
    private void applyTransition(boolean on) {
        if (on) {
            if (overlay == null) overlay = new HudOverlay(host);
            overlay.refresh();
            host.startTransition(new ViewTransition(overlay.getCamera(), host.getOverlayCamera()));
        } else {
            host.endTransition(new ViewTransition(overlay.getCamera(), host.getMainCamera()));
        }
    }

    /**
     * With a model, the offset is its centre Y plus the configured view height, for example 12 + 3
     * = 15. Without a model, the clock's base height replaces the centre Y.
     */
    private void updateOffset() {
        if (view != null) offsetY = view.getCenter().getY() + Settings.getInstance().getViewHeight();
        else offsetY = Clock.getBaseHeight() + Settings.getInstance().getViewHeight();
        // an upside-down model inverts the sign when the setting allows it
        if (view != null && view.getRotation().get(1, 1) < 0f && Settings.getInstance().isInvertEnabled()) sign = -1f;
        else sign = 1f;
    }

    /**
     * Clears pendingStop, so a mode turned on here is not ended by releasing the hold key. The
     * offset and sign are recomputed only when turning on.
     */
    public final void toggle() {
        active = !active;
        pendingStop = false;
        if (active) {
            updateOffset();
            applyTransition(true);
        } else applyTransition(false);
    }

    /**
     * Does nothing if the mode is already on. Otherwise it starts a hold-to-use mode that update
     * ends once holdKey is no longer down.
     */
    public final void enable() {
        if (active) return;
        pendingStop = true;
        active = true;
        updateOffset();
        applyTransition(true);
    }

    public final boolean isActive() {
        return active;
    }

    public final float getOffset() {
        return offsetY;
    }

    public final void countFrame() {
        frameCount++;
    }

    public final void countSpecial() {
        // Counts only while the third slot is on.
        if (slotActive[THIRD_SLOT]) specialCount++;
    }

    public final void countEvent() {
        eventCount++;
    }

    /**
     * Counts only when more than 5000 ms have passed since markTime. With lastTime 10000, a time
     * of 15001 counts but 15000 does not. If markTime has never run, lastTime is 0 and every call
     * counts.
     */
    public final void countIdle() {
        long now = Calendar.getInstance().getTime().getTime();
        if (now - 5000L > lastTime) idleCount++;
    }

    /**
     * Every call counts as an input; calls without a button also count as a release.
     */
    public final void recordInput(boolean hasButton) {
        inputCount++;
        if (!hasButton) releaseCount++;
    }

    public final void markTime() {
        lastTime = Calendar.getInstance().getTime().getTime();
    }

    public final long getFrameCount() { return frameCount; }
    public final long getSpecialCount() { return specialCount; }
    public final long getEventCount() { return eventCount; }
    public final long getIdleCount() { return idleCount; }

    public final long getLastCount() {
        // The cast truncates the handler's counter toward zero.
        if (timedHandler != null) return (long) timedHandler.counter;
        return 0;
    }

    public final long getInputCount() { return inputCount; }
    public final long getReleaseCount() { return releaseCount; }

    /**
     * Compares the requested state with the current flag, so it must run before slotActive
     * changes. Going from off to on records the start time. Going from on to off adds the elapsed
     * whole seconds, for example 12500 ms giving 12. A call with an unchanged state does nothing.
     */
    final void trackFirstSlot(boolean on) {
        if (on && !slotActive[FIRST_SLOT]) firstSlotStartTime = Calendar.getInstance().getTime().getTime();
        if (!on && slotActive[FIRST_SLOT]) AssistTimeTotals.getInstance().addPrimaryTime((Calendar.getInstance().getTime().getTime() - firstSlotStartTime) / 1000);
    }

    /**
     * Same bookkeeping as trackFirstSlot, but for the tenth slot, and the time goes to the
     * secondary total.
     */
    final void trackTenthSlot(boolean on) {
        if (on && !slotActive[TENTH_SLOT]) tenthSlotStartTime = Calendar.getInstance().getTime().getTime();
        if (!on && slotActive[TENTH_SLOT]) AssistTimeTotals.getInstance().addSecondaryTime((Calendar.getInstance().getTime().getTime() - tenthSlotStartTime) / 1000);
    }

    public final void loadSetting() {
        holdKey = Config.getInstance().getHoldKey();
    }

    /**
     * Loads the hold key, zeroes the counters, allocates the shared vectors and places one handler
     * in each of the eleven slots.
     */
    private ModeManager() {
        loadSetting();
        frameCount = specialCount = eventCount = idleCount = lastTime = inputCount = releaseCount = 0L;
        active = false;
        position = new Point3f();
        velocity = new Vector3f();
        direction = new Vector3f();
        rotation = new Matrix3f();
        offset = new Vector3f();
        scale = 1.0f;
        for (int s = 0; s < SLOT_COUNT; s++) slotActive[s] = false;
        flagged = false;
        // Handler field names do not match slot names. For example, secondaryHandler sits in
        // TENTH_SLOT, thirdHandler in SECOND_SLOT and timedHandler in SIXTH_SLOT.
        primaryHandler = new PrimaryHandler(position, velocity, direction, rotation, offset);
        slotHandlers[FIRST_SLOT] = primaryHandler;
        secondaryHandler = new SecondaryHandler(position, velocity, direction, rotation, offset);
        slotHandlers[TENTH_SLOT] = secondaryHandler;
        thirdHandler = new ThirdHandler(position, velocity, direction, rotation, offset);
        slotHandlers[SECOND_SLOT] = thirdHandler;
        fourthHandler = new FourthHandler();
        slotHandlers[THIRD_SLOT] = fourthHandler;
        fifthHandler = new FifthHandler();
        slotHandlers[FOURTH_SLOT] = fifthHandler;
        sixthHandler = new SixthHandler();
        slotHandlers[FIFTH_SLOT] = sixthHandler;
        seventhHandler = new SeventhHandler();
        slotHandlers[SEVENTH_SLOT] = seventhHandler;
        timedHandler = new TimedHandler();
        slotHandlers[SIXTH_SLOT] = timedHandler;
        eighthHandler = new EighthHandler();
        slotHandlers[EIGHTH_SLOT] = eighthHandler;
        ninthHandler = new NinthHandler();
        slotHandlers[NINTH_SLOT] = ninthHandler;
        tenthHandler = new TenthHandler();
        slotHandlers[ELEVENTH_SLOT] = tenthHandler;
        currentSlot = Settings.getInstance().getLastSlot();
    }

    /**
     * Stores the host and its input source and passes the app to each handler. secondaryHandler
     * receives it by a direct field assignment rather than attach.
     */
    public final void attach(MainApp app) {
        inputSource = app.getInputSource();
        host = app;
        if (thirdHandler != null) thirdHandler.attach(app);
        if (fifthHandler != null) fifthHandler.attach(app);
        if (sixthHandler != null) sixthHandler.attach(app);
        if (seventhHandler != null) seventhHandler.attach(app);
        if (fourthHandler != null) fourthHandler.attach(app);
        if (timedHandler != null) timedHandler.attach(app);
        if (eighthHandler != null) eighthHandler.attach(app);
        if (ninthHandler != null) ninthHandler.attach(app);
        if (primaryHandler != null) primaryHandler.attach(app);
        if (secondaryHandler != null) secondaryHandler.host = app;
        if (tenthHandler != null) tenthHandler.attach(app);
    }

    /**
     * Handlers run in slot-index order and only while their slot is on. The vectors are refreshed
     * first, so handlers see this frame's model state.
     */
    public final void update() {
        if (view != null) {
            view.copyPosition(position);
            view.copyVelocity(velocity);
            view.copyDirection(direction);
            view.copyRotation(rotation);
            view.copyOffset(offset);
            if (rotation.m11() < 0f) scale = -1.0f;
            else scale = 1.0f;
        }

        for (int s = 0; s < SLOT_COUNT; s++) {
            if (slotActive[s] && slotHandlers[s] != null) {
                slotHandlers[s].update();
            }
        }

        // a mode started by holding the key ends once the key is released
        if (active && pendingStop && inputSource != null && !inputSource.isKeyDown(holdKey)) {
            active = false;
            applyTransition(false);
        }

        // Free look is forced on every frame while the mode is on, but it is not switched off here
        // when the mode ends.
        if (active) primaryHandler.setFreeLook(true);
    }

    /**
     * Passing an index outside 0 to 10 turns every slot off.
     */
    private void deactivateOthers(int keep) {
        for (int s = 0; s < SLOT_COUNT; s++) {
            if (s != keep && slotActive[s]) {
                if (slotHandlers[s] != null) slotHandlers[s].deactivate();
                slotActive[s] = false;
            }
        }
    }

    /**
     * Turning on first clears every other slot. If the slot is already on, its handler is just
     * updated again. Otherwise activate() decides whether the flag becomes true.
     */
    public final void setSlot(int slot, boolean on) {
        if (on) {
            deactivateOthers(slot);
            if (slotActive[slot]) slotHandlers[slot].update();
            else {
                if (slotHandlers[slot] != null) {
                    // When activation fails the slot stays off, but Feedback below still receives
                    // true because it follows the requested state.
                    if (slotHandlers[slot].activate()) slotActive[slot] = true;
                    else slotActive[slot] = false;
                }
            }
        } else {
            // Turning off a slot that is not on changes nothing, not even currentSlot or the saved
            // setting.
            if (slotActive[slot]) {
                if (slotHandlers[slot] != null) {
                    slotHandlers[slot].deactivate();
                    currentSlot = slot;
                    slotActive[slot] = false;
                    Settings.getInstance().setLastSlot(currentSlot);
                }
            }
        }

        if (slotActive[FIRST_SLOT] || slotActive[SECOND_SLOT] || slotActive[TENTH_SLOT]) setFlag(true);
        else setFlag(false);

        Feedback.getInstance().setActive(on);

        // Dereferences host, so attach must have run.
        if (host.getWorld() != null) {
            host.getWorld().getPlayer().refreshControls();
        }
    }

    /**
     * Clears every slot without calling setSlot, then records the given slot as the next one to
     * turn on without activating it.
     */
    public final void forceSlot(int slot) {
        // -99 matches no slot, so every slot is deactivated
        deactivateOthers(-99);

        setFlag(false);

        Feedback.getInstance().setActive(false);

        currentSlot = slot;
        Settings.getInstance().setLastSlot(currentSlot);
    }

    /**
     * Calls stop() on each active handler but leaves their flags set, then ends the mode if it is
     * on.
     */
    public final void stopAll() {
        for (int s = 0; s < SLOT_COUNT; s++) {
            if (slotActive[s]) slotHandlers[s].stop();
        }
        if (active) {
            active = false;
            applyTransition(false);
        }
    }

    /**
     * The model is stored before stopActive, so setFlag refreshes the new model when it is a
     * Cockpit. Slots are turned off before the three positional handlers are initialised with the
     * start coordinates.
     */
    public final void start(BaseModel model, float x, float y, float z) {
        view = model;
        stopActive();
        primaryHandler.init(model, x, y, z);
        secondaryHandler.init(model, x, y, z);
        thirdHandler.init(model, x, y, z);
        getInstance().setSlot(FOURTH_SLOT, false);
        getInstance().setSlot(FIFTH_SLOT, false);
        getInstance().setSlot(SEVENTH_SLOT, false);
        getInstance().setSlot(THIRD_SLOT, false);
        getInstance().setSlot(SIXTH_SLOT, false);
        getInstance().setSlot(EIGHTH_SLOT, false);
        getInstance().setSlot(NINTH_SLOT, false);
        getInstance().setSlot(ELEVENTH_SLOT, false);
    }

    /**
     * Priority order is active mode, then the first slot, then the tenth slot, then 0. This getter
     * and getPrimaryFourthValue pass 1.0 in active mode, while the Alt and Third getters pass
     * sign.
     */
    public final float getPrimaryValue() {
        if (active) return primaryHandler.readPrimary(1.0f, active);
        if (slotActive[FIRST_SLOT]) return primaryHandler.readPrimary(scale, false);
        if (slotActive[TENTH_SLOT]) return secondaryHandler.readPrimary(scale, false);
        return 0f;
    }

    public final float getPrimaryAltValue() {
        if (active) return primaryHandler.readAlt(sign, active);
        if (slotActive[FIRST_SLOT]) return primaryHandler.readAlt(scale, false);
        if (slotActive[TENTH_SLOT]) return secondaryHandler.readAlt(scale, false);
        return 0f;
    }

    public final float getPrimaryThirdValue() {
        if (active) return primaryHandler.readThird(sign, true);
        if (slotActive[FIRST_SLOT]) return primaryHandler.readThird(scale, false);
        if (slotActive[TENTH_SLOT]) return secondaryHandler.readThird(scale, false);
        return 0f;
    }

    public final float getPrimaryFourthValue() {
        if (active) return primaryHandler.readFourth(1.0f, true);
        if (slotActive[FIRST_SLOT]) return primaryHandler.readFourth(scale, false);
        if (slotActive[TENTH_SLOT]) return secondaryHandler.readFourth(scale, false);
        return 0f;
    }

    /**
     * Returns 2 in active mode, the third handler's mode while the second slot is on, and 0
     * otherwise.
     */
    public final int getMode() {
        if (active) return 2;
        if (slotActive[SECOND_SLOT]) return thirdHandler.getMode();
        return 0;
    }

    public final void applyTo(int slot, MainApp app) {
        if (slotHandlers[slot] != null) slotHandlers[slot].apply(app);
    }

    /**
     * The active mode reports every option as available. Otherwise the first or tenth slot's
     * handler answers, and with neither on the result is false.
     */
    public final boolean hasOptionA() {
        if (active) return true;
        if (slotActive[FIRST_SLOT]) return primaryHandler.hasOptionA();
        else if (slotActive[TENTH_SLOT]) return secondaryHandler.hasOptionA();
        return false;
    }

    public final boolean hasOptionB() {
        if (active) return true;
        if (slotActive[FIRST_SLOT]) return primaryHandler.hasOptionB();
        else if (slotActive[TENTH_SLOT]) return secondaryHandler.hasOptionB();
        return false;
    }

    public final boolean hasOptionC() {
        if (active) return true;
        if (slotActive[FIRST_SLOT]) return primaryHandler.hasOptionC();
        else if (slotActive[TENTH_SLOT]) return secondaryHandler.hasOptionC();
        return false;
    }

    public final boolean hasOptionD() {
        if (active) return true;
        if (slotActive[FIRST_SLOT]) return primaryHandler.hasOptionD();
        else if (slotActive[TENTH_SLOT]) return secondaryHandler.hasOptionD();
        return false;
    }

    /**
     * True in active mode or while the second slot is on.
     */
    public final boolean isSecondaryActive() {
        if (active) return true;
        if (slotActive[SECOND_SLOT]) return true;
        return false;
    }

    /**
     * Sent to every handler whatever the slot state, so a slot turned on later already holds the
     * adjustment.
     */
    public final void adjustFirst(float dir) {
        if (primaryHandler != null) primaryHandler.adjustFirst(dir);
        if (secondaryHandler != null) secondaryHandler.adjustFirst(dir);
        if (thirdHandler != null) thirdHandler.adjustFirst(dir);
        if (ninthHandler != null) ninthHandler.adjustFirst(dir);
    }

    public final void adjustBoth(float dir, float strength) {
        if (primaryHandler != null) primaryHandler.adjustBoth(dir, strength);
        if (secondaryHandler != null) secondaryHandler.adjustBoth(dir, strength);
        if (thirdHandler != null) thirdHandler.adjustBoth(dir, strength);
        if (ninthHandler != null) ninthHandler.adjustBoth(dir, strength);
    }

    /**
     * Sent to the eighth handler where adjustFirst and adjustBoth go to the ninth.
     */
    public final void adjustThird(float dir) {
        if (primaryHandler != null) primaryHandler.adjustThird(dir);
        if (secondaryHandler != null) secondaryHandler.adjustThird(dir);
        if (thirdHandler != null) thirdHandler.adjustThird(dir);
        if (eighthHandler != null) eighthHandler.adjustThird(dir);
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final boolean isSlotSet(int slot) {
        return slotActive[slot];
    }

    public final void setFlag(boolean on) {
        flagged = on;
        if (view != null && view instanceof Cockpit) ((Cockpit) view).refresh();
    }

    /**
     * Every active slot is turned off through setSlot, so the slot that was on becomes currentSlot
     * and is saved.
     */
    public final void stopActive() {
        for (int s = 0; s < SLOT_COUNT; s++) {
            if (slotActive[s]) {
                slotHandlers[s].deactivate();
                setSlot(s, false);
            }
        }
    }

    /**
     * Turns off the first active slot found. If none is on, it turns on currentSlot, so repeated
     * calls toggle the same slot.
     */
    public final void cycleSlot() {
        for (int s = 0; s < SLOT_COUNT; s++) {
            if (slotActive[s]) {
                setSlot(s, false);
                return;
            }
        }
        setSlot(currentSlot, true);
    }

    /**
     * Height, inversion and heading come from the first active slot among first, tenth and second.
     * With none of them on, they default to height 1, upright and heading 0.
     */
    public final void computeTransform(Vector3f location, Matrix3f transform, Vector3f velocity) {
        float height = 1.0f;
        boolean inverted = false;
        float heading = 0.0f;
        if (slotActive[FIRST_SLOT]) {
            height = primaryHandler.getHeight();
            inverted = primaryHandler.isInverted();
            heading = primaryHandler.getHeading();
        } else if (slotActive[TENTH_SLOT]) {
            height = secondaryHandler.getHeight();
            inverted = secondaryHandler.isInverted();
            heading = secondaryHandler.getHeading();
        } else if (slotActive[SECOND_SLOT]) {
            height = thirdHandler.getHeight();
            inverted = thirdHandler.isInverted();
            heading = thirdHandler.getHeading();
        }

        // Only Y is replaced; X and Z keep the caller's values unless the second slot moves them
        // below.
        location.setY(height);

        // inverted: flip the Y and Z axes
        if (inverted) {
            transform.set(0, 0, 1.0f);
            transform.set(1, 0, 0.0f);
            transform.set(2, 0, 0.0f);
            transform.set(0, 1, 0.0f);
            transform.set(1, 1, -1.0f);
            transform.set(2, 1, 0.0f);
            transform.set(0, 2, 0.0f);
            transform.set(1, 2, 0.0f);
            transform.set(2, 2, -1.0f);
        } else {
            transform.set(0, 0, 1.0f);
            transform.set(1, 0, 0.0f);
            transform.set(2, 0, 0.0f);
            transform.set(0, 1, 0.0f);
            transform.set(1, 1, 1.0f);
            transform.set(2, 1, 0.0f);
            transform.set(0, 2, 0.0f);
            transform.set(1, 2, 0.0f);
            transform.set(2, 2, 1.0f);
        }

        // A heading of π/2 gives a rotation angle of 0, so headings are measured a quarter turn
        // from the untransformed axis.
        Physics.rotate(transform, heading - (float) Math.PI / 2);

        // The location is moved back along the rotated first column by min(height, 50) plus 0.7
        // times lead time times speed. For example, height = 80, lead time 2 and speed 10 give
        // 50 + 14 = 64 units.
        if (slotActive[SECOND_SLOT]) {
            float altMod = height;
            if (height > 50f) altMod = 50f;
            location.addX(-altMod * transform.get(0, 0) - 0.7f * thirdHandler.getLeadTime() * thirdHandler.getSpeed() * transform.get(0, 0));
            location.addZ(-altMod * transform.get(2, 0) - 0.7f * thirdHandler.getLeadTime() * thirdHandler.getSpeed() * transform.get(2, 0));
            // The rotated first column's X and Z components become the velocity's X and Y. With
            // speed 10 and a column of (0, 0, 1), the velocity is (0, 10, 0).
            velocity.setX(thirdHandler.getSpeed() * transform.get(0, 0));
            velocity.setY(thirdHandler.getSpeed() * transform.get(2, 0));
            velocity.setZ(0.0f);
        }
    }

    public final void pulseSecond() {
        if (slotActive[SECOND_SLOT]) thirdHandler.pulse();
    }

    /**
     * fifthHandler ticks while FOURTH_SLOT is on, and seventhHandler ticks while SEVENTH_SLOT is
     * on.
     */
    public final void updateFifthAndSixth() {
        if (slotActive[FOURTH_SLOT]) {
            fifthHandler.tick();
        }
        if (slotActive[SEVENTH_SLOT]) {
            seventhHandler.tick();
        }
    }

    /**
     * Sets the effect and triggers it whether or not the slot holding fourthHandler is on.
     */
    public final void applyEffect(Effect fx) {
        if (fourthHandler != null) {
            fourthHandler.setEffect(fx);
            fourthHandler.trigger();
        }
    }

    public final void updateTenth() {
        if (tenthHandler != null && slotActive[ELEVENTH_SLOT]) {
            tenthHandler.tick();
        }
    }

    /**
     * Turns off slots 2 through 6 through setSlot, so whichever of them was on becomes
     * currentSlot.
     */
    public final void stopTimed() {
        if (slotActive[THIRD_SLOT]) setSlot(THIRD_SLOT, false);
        if (slotActive[FOURTH_SLOT]) setSlot(FOURTH_SLOT, false);
        if (slotActive[FIFTH_SLOT]) setSlot(FIFTH_SLOT, false);
        if (slotActive[SEVENTH_SLOT]) setSlot(SEVENTH_SLOT, false);
        if (slotActive[SIXTH_SLOT]) setSlot(SIXTH_SLOT, false);
    }

    /**
     * The tenth handler ticks only when flag is true and ELEVENTH_SLOT is on. The eighth handler
     * receives flag and decides for itself.
     */
    public final void updateAll(boolean flag) {
        if (thirdHandler != null && slotActive[SECOND_SLOT]) thirdHandler.tick();
        if (eighthHandler != null && slotActive[EIGHTH_SLOT]) eighthHandler.tick(flag);
        if (tenthHandler != null && slotActive[ELEVENTH_SLOT]) if (flag) tenthHandler.tick();
    }

    /**
     * Does nothing until start has supplied a model.
     */
    public final void updatePosition(Point3f point) {
        if (view != null) secondaryHandler.setTarget(point, view.getLocation());
    }

    public final void spawnEffect(int rad) {
        // rad 0 gives size 4, rad 2 gives 8 and rad 3 gives 10. Any other value, including 1,
        // keeps 6. The effect spawns at the player's X and Z only when a world exists.
        float size = 6;
        if (rad == 0) size = 4;
        else if (rad == 2) size = 8;
        else if (rad == 3) size = 10;
        if (host.getWorld() != null) {
            EffectSpawner.getInstance().spawn(host, host.getWorld().getPlayer().getLocation().getX(), host.getWorld().getPlayer().getLocation().getZ(), size);
        }
    }

    /**
     * Resets the primary handler's own state and its view together.
     */
    public final void resetPrimary() {
        primaryHandler.reset();
        primaryHandler.resetView();
    }
}
