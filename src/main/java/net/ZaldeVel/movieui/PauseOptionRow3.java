/*
 * Check option row of the controls settings list, passing index 2.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow3
extends CheckOptionRow {
    PauseOptionRow3(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 2);
    }
}
