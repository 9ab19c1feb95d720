/*
 * Slider controller that keeps min, max, step sizes and value in a SliderImpl and shows them
 * through a horizontal or vertical view chosen by the name parameter; arrow keys, the two buttons
 * and wheel notches step the value, and a click on the track sets it from the point under the
 * knob's centre.
 */
package de.lessvoid.nifty.controls.slider;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.controls.AbstractController;
import de.lessvoid.nifty.controls.Parameters;
import de.lessvoid.nifty.controls.Slider;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.input.NiftyInputEvent;
import de.lessvoid.nifty.input.NiftyMouseInputEvent;
import de.lessvoid.nifty.input.NiftyStandardInputEvent;
import de.lessvoid.nifty.screen.Screen;

/**
 * Stands in for Nifty 1.4.3's SliderControl (the controller that nifty-default-controls' slider XML
 * names), whose fields are private there: the project's slider views SliderViewHorizontal and
 * SliderViewVertical read nifty, element, elementPosition and elementBackground. The value logic is
 * Nifty's SliderImpl.
 */
public class SliderControl extends AbstractController implements Slider
{
	private final SliderImpl sliderImpl = new SliderImpl();
	Nifty nifty;
	Element element;
	Element elementPosition;
	Element elementBackground;

	@Override
	public void bind(Nifty nifty, Screen screen, Element element, Parameters parameter)
	{
		bind(element);
		this.nifty = nifty;
		this.element = element;
		this.elementBackground = element.findElementById("#background");
		this.elementPosition = element.findElementById("#position");
		final SliderView view = "verticalSlider".equals(parameter.get("name"))
				? new SliderViewVertical(this, this) : new SliderViewHorizontal(this, this);
		sliderImpl.bindToView(view, parameter.getAsFloat("min", 0f), parameter.getAsFloat("max", 100f),
				parameter.getAsFloat("stepSize", 1f), parameter.getAsFloat("buttonStepSize", 25f));
		sliderImpl.setValue(parameter.getAsFloat("initial", 0f));
	}

	@Override
	public void onStartScreen()
	{
	}

	@Override
	public void layoutCallback()
	{
		sliderImpl.updateView();
	}

	@Override
	public boolean inputEvent(NiftyInputEvent inputEvent)
	{
		if (inputEvent == NiftyStandardInputEvent.MoveCursorUp || inputEvent == NiftyStandardInputEvent.MoveCursorLeft)
		{
			sliderImpl.stepDown();
			return true;
		}
		if (inputEvent == NiftyStandardInputEvent.MoveCursorDown || inputEvent == NiftyStandardInputEvent.MoveCursorRight)
		{
			sliderImpl.stepUp();
			return true;
		}
		return false;
	}

	public void upClick()
	{
		sliderImpl.stepDown();
	}

	public void downClick()
	{
		sliderImpl.stepUp();
	}

	/** Moves the knob's centre to the clicked point. */
	public void mouseClick(int mouseX, int mouseY)
	{
		sliderImpl.setValueFromPosition(mouseX - elementBackground.getX() - elementPosition.getWidth() / 2,
				mouseY - elementBackground.getY() - elementPosition.getHeight() / 2);
	}

	/** One wheel notch moves the value by one button step. */
	public void mouseWheel(Element element, NiftyMouseInputEvent inputEvent)
	{
		sliderImpl.setValue(sliderImpl.getValue() - inputEvent.getMouseWheel() * sliderImpl.getButtonStepSize());
	}

	@Override
	public void setup(float min, float max, float current, float stepSize, float buttonStepSize)
	{
		sliderImpl.setup(min, max, current, stepSize, buttonStepSize);
	}

	@Override
	public void setValue(float value)
	{
		sliderImpl.setValue(value);
	}

	@Override
	public float getValue()
	{
		return sliderImpl.getValue();
	}

	@Override
	public void setMin(float min)
	{
		sliderImpl.setMin(min);
	}

	@Override
	public float getMin()
	{
		return sliderImpl.getMin();
	}

	@Override
	public void setMax(float max)
	{
		sliderImpl.setMax(max);
	}

	@Override
	public float getMax()
	{
		return sliderImpl.getMax();
	}

	@Override
	public void setStepSize(float stepSize)
	{
		sliderImpl.setStepSize(stepSize);
	}

	@Override
	public float getStepSize()
	{
		return sliderImpl.getStepSize();
	}

	@Override
	public void setButtonStepSize(float buttonStepSize)
	{
		sliderImpl.setButtonStepSize(buttonStepSize);
	}

	@Override
	public float getButtonStepSize()
	{
		return sliderImpl.getButtonStepSize();
	}
}
