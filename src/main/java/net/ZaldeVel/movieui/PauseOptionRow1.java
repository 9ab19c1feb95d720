/*
 * Check option row of the controls settings list, passing index 0.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow1
extends CheckOptionRow {
    PauseOptionRow1(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 0);
    }
}
