/*
 * Check option row of the controls settings list, passing index 9.
 */
package net.ZaldeVel.movieui;

final class ControlsOptionRow2
extends CheckOptionRow {
    ControlsOptionRow2(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 9);
    }
}
