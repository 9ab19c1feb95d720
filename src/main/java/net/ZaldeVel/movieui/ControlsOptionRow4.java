/*
 * Check option row of the controls settings list, passing index 11.
 */
package net.ZaldeVel.movieui;

final class ControlsOptionRow4
extends CheckOptionRow {
    ControlsOptionRow4(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 11);
    }
}
