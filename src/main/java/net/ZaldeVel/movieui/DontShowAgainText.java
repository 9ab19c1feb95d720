/*
 * Builds a single-line caption, 30px high and not focusable, aligned left and centred vertically,
 * in the default font.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.TextBuilder;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.FontRegistry;

final class DontShowAgainText
extends TextBuilder {
    DontShowAgainText(OptionsPanelHolder optionsPanelHolder) {
        this.height("30px");
        this.wrap(false);
        this.focusable(false);
        this.textHAlignLeft();
        this.textVAlignCenter();
        // Read from LocaleManager's shared bundle, so this text does not depend on a parent chain.
        this.text(LocaleManager.getInstance().getBundle().getString("dontShowAgain"));
        this.font(FontRegistry.getInstance().getDefaultFont());
    }
}
