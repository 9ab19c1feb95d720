/*
 * A full-width, 30px, non-focusable panel, right-aligned with a 10px right margin, that holds a
 * WarningOkCheckbox control.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;
import net.ZaldeVel.locale.LocaleManager;

final class WarningOkPanel
extends PanelBuilder {
    WarningOkPanel(WarningDialogHolder warningDialogHolder) {
        this.width("100%");
        this.height("30px");
        this.focusable(false);
        this.childLayoutVertical();
        this.alignRight();
        this.marginRight("10px");
        // The control gets the id "buttonWarningOkMitCheckBox" and the "buttonOK" caption, which
        // is read from LocaleManager's shared bundle rather than through a parent chain.
        this.control(new WarningOkCheckbox(this, "buttonWarningOkMitCheckBox", LocaleManager.getInstance().getBundle().getString("buttonOK")));
    }
}
