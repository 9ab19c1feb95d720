/*
 * Check option row of the controls settings list, passing index 12.
 */
package net.ZaldeVel.movieui;

final class ControlsOptionRow5
extends CheckOptionRow {
    ControlsOptionRow5(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 12);
    }
}
