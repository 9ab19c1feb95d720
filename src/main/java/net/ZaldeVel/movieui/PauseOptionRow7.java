/*
 * Check option row of the controls settings list, passing index 6.
 */
package net.ZaldeVel.movieui;

final class PauseOptionRow7
extends CheckOptionRow {
    PauseOptionRow7(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 6);
    }
}
