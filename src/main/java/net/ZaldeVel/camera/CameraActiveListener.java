/*
 * Callback that CameraEffectController's update calls with true when an effect is attached and
 * false when it is removed.
 */
package net.ZaldeVel.camera;

public interface CameraActiveListener {
    
    void onActiveChanged(boolean active);
    
}
