/*
 * Check option row of the controls settings list, passing index 8.
 */
package net.ZaldeVel.movieui;

final class ControlsOptionRow1
extends CheckOptionRow {
    ControlsOptionRow1(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 8);
    }
}
