/*
 * Check option row of the controls settings list, passing index 1.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow2
extends CheckOptionRow {
    PauseOptionRow2(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 1);
    }
}
