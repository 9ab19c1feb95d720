/*
 * Check option row of the controls settings list, passing index 3.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow4
extends CheckOptionRow {
    PauseOptionRow4(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 3);
    }
}
