/*
 * Check option row of the controls settings list, passing index 4.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow5
extends CheckOptionRow {
    PauseOptionRow5(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 4);
    }
}
