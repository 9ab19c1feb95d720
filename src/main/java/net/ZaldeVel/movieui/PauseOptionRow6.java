/*
 * Check option row of the controls settings list, passing index 5.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow6
extends CheckOptionRow {
    PauseOptionRow6(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 5);
    }
}
