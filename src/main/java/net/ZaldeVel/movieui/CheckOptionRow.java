package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.controls.checkbox.builder.CheckboxBuilder;
import de.lessvoid.nifty.tools.Color;
import net.ZaldeVel.nifty.FontRegistry;

/**
 * A row of the controls tab: a label and a check box for one of the 13 booleans that
 * ViewSettings.applySettings takes after showSun, in that order.
 */
abstract class CheckOptionRow
extends PanelBuilder {
    /** Text key of each option; the check box id is "checkBox" plus the key. */
    static final String[] KEYS = { "resetAsCrash", "smokeOnOwnHeli", "smokeOnVideoHeli", "smokeOnRemoteHeli",
        "noSafetyZone", "onlineCrash", "useAmbientSound", "useElasticBladesPitch", "useElasticBladesCyclic",
        "useDynamicBladeNormals", "hideMouse", "deactivateScreenSaver", "startWithRunningEngine" };

    CheckOptionRow(final ControlsSettingsList list, final int option) {
        this.childLayoutHorizontal();
        this.height("22px");
        this.panel(new PanelBuilder() {{
            width("80%");
            childLayoutHorizontal();
            paddingLeft("10px");
            paddingRight("10px");
            // Six hops: tab content, tab, SettingsTabHolder, content panel, window, dialog.
            final String label = list.parent.parent.parent.parent.parent.parent.bundle.getString(KEYS[option]);
            text(new TextBuilder() {{
                height("22px");
                font(FontRegistry.getInstance().getDefaultFont());
                textHAlignLeft();
                color(Color.BLACK);
                text(label);
            }});
        }});
        this.panel(new PanelBuilder() {{
            width("20%");
            childLayoutVertical();
            control(new CheckboxBuilder("checkBox" + KEYS[option]) {{
                alignRight();
                height("20px");
                width("20px");
            }});
        }});
    }
}
