package net.ZaldeVel.movieui;

import de.lessvoid.nifty.builder.PanelBuilder;

/**
 * The panels stack from top to bottom in the order they are added here.
 */
final class HqContentPanelBuilder extends PanelBuilder {

	final HqVideoWindowBuilder windowBuilder;

	HqContentPanelBuilder(final HqVideoWindowBuilder inWindowBuilder) {
		super();
		this.windowBuilder = inWindowBuilder;

		// the window simply stacks all panels vertically on top of each other
		this.childLayoutVertical();

		// title bar with directory text
		this.panel(new DirectoryBarPanel(this));
		// Spacers are fixed-height panels: 6px between sections and 16px before the buttons.
		this.panel(new SpacerAfterHeader(this));

		// description panel with help text
		this.panel(new DescriptionPanel(this));
		this.panel(new SpacerAfterAboutHeader(this));

		// config title bar
		this.panel(new ConfigSectionPanel(this));

		// fps label and drop down
		this.panel(new FpsRowPanel(this));
		this.panel(new SpacerBeforeVideoTypeRow(this));

		// video type label and drop down
		this.panel(new VideoTypeRowPanel(this));
		this.panel(new SpacerAfterVideoTypeRow(this));

		this.panel(new MaxFileSizeRowPanel(this));
		this.panel(new SpacerAfterDirectoryBar(this));

		// quality slider with label and value text
		this.panel(new QualityRowPanel(this));
		this.panel(new SpacerBeforeButtons(this));

		// buttons row with start and cancel button:
		this.panel(new ButtonRowPanel(this));
	}

}
