package net.ZaldeVel.movieui;

import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;

/**
 * The OK button of the warning dialog, which also reads the "don't show again" check box.
 */
final class WarningOkCheckbox
extends ButtonBuilder {
    WarningOkCheckbox(WarningOkPanel warningOkPanel, String id, String caption) {
        super(id, caption);
        this.alignRight();
        this.width("100px");
        this.height("22px");
        this.focusable(true);
    }
}
