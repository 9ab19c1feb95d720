/*
 * Check option row of the controls settings list, passing index 10.
 */
package net.ZaldeVel.movieui;

final class ControlsOptionRow3
extends CheckOptionRow {
    ControlsOptionRow3(ControlsSettingsList controlsSettingsList) {
        super(controlsSettingsList, 10);
    }
}
