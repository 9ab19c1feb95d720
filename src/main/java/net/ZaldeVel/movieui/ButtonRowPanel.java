/*
 * Builds the horizontal button row: the export and cancel buttons with a fixed spacer between
 * them. Both labels come from the popup's resource bundle, reached through the content panel's
 * window builder.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

final class ButtonRowPanel extends PanelBuilder {

	ButtonRowPanel(final HqContentPanelBuilder inParent) {

		this.childLayoutHorizontal();
		this.control(new StartExportButton(this, "hqVideoButtonStart", inParent.windowBuilder.popup.bundle.getString("movieButtonExport")));
		this.panel(new ButtonSpacerPanel(this));
		this.control(new CancelExportButton(this, "hqVideoButtonCancel", inParent.windowBuilder.popup.bundle.getString("buttonCancel")));
	}

}
