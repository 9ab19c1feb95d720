package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.controls.checkbox.builder.CheckboxBuilder;

/**
 * The "don't show again" row of the warning dialog: a check box and its text.
 */
final class OptionsPanelHolder
extends PanelBuilder {
    OptionsPanelHolder(WarningDialogHolder warningDialogHolder) {
        this.width("100%");
        this.height("30px");
        this.childLayoutHorizontal();
        this.marginLeft("10px");
        this.control(new CheckboxBuilder("checkBoxDontShowAgain") {{
            valignCenter();
            height("20px");
            width("20px");
        }});
        this.panel(new PanelBuilder() {{ width("8px"); }});
        this.text(new DontShowAgainText(this));
    }
}
