package net.ZaldeVel.replay;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.LayerBuilder;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.controls.SliderChangedEvent;
import de.lessvoid.nifty.controls.slider.builder.SliderBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;

import org.bushe.swing.event.EventTopicSubscriber;

/**
 * The playback progress bar at the bottom of the screen: a 0..100 slider and its percent text.
 * Moving the slider by hand seeks the playback there.
 */
public final class ProgressPanel implements EventTopicSubscriber<SliderChangedEvent>
{
	/** Set by the playback before it moves the slider, so that move is not taken as a seek. */
	boolean sliderUpdating;
	Element sliderElement;
	Element percentText;
	final Element layer;

	ProgressPanel(final Nifty nifty, final Screen screen)
	{
		this.layer = new LayerBuilder("replayProgressLayer")
		{
			{
				childLayoutVertical();
				panel(new PanelBuilder()
				{
					{
						height("*");
					}
				});
				panel(new PanelBuilder("replayProgressPanel")
				{
					{
						childLayoutHorizontal();
						height("24px");
						width("60%");
						alignCenter();
						backgroundColor("#0008");
						control(new SliderBuilder("replayProgressSlider", false)
						{
							{
								width("*");
								height("20px");
								min(0);
								max(100);
								stepSize(1);
								buttonStepSize(10);
							}
						});
						text(new TextBuilder("replayProgressText")
						{
							{
								width("50px");
								height("20px");
								font("aurulent-sans-16.fnt");
								color("#ffff");
								text("0%");
							}
						});
					}
				});
				// Keeps the bar above the status bar.
				panel(new PanelBuilder()
				{
					{
						height("28px");
					}
				});
			}
		}.build(nifty, screen, screen.getRootElement());
		screen.layoutLayers();
		this.sliderElement = this.layer.findElementById("replayProgressSlider");
		this.percentText = this.layer.findElementById("replayProgressText");
		nifty.subscribe(screen, "replayProgressSlider", SliderChangedEvent.class, this);
	}

	@Override
	public void onEvent(final String id, final SliderChangedEvent event)
	{
		if (this.sliderUpdating)
		{
			this.sliderUpdating = false;
			return;
		}
		final HelpTextRepository htr = HelpTextRepository.getInstance();
		htr.seekPercent = event.getValue();
		htr.resetRequested = true;
	}
}
