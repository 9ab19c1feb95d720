/*
 * Check option row of the controls settings list, passing index 7.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow8
extends CheckOptionRow {
    PauseOptionRow8(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 7);
    }
}
