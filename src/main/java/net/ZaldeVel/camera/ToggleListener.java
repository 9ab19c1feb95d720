/*
 * Callback interface whose single method receives the shown state on a toggle.
 */
package net.ZaldeVel.camera;

public interface ToggleListener {

    /**
     * Handles toggles
     */
    void onToggle(boolean shown);
    
}
