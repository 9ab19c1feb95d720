package net.ZaldeVel.nifty;

import de.lessvoid.nifty.controls.textfield.TextFieldInputMapping;
import de.lessvoid.nifty.input.NiftyStandardInputEvent;
import de.lessvoid.nifty.input.keyboard.KeyboardInputEvent;

/**
 * Text field input mapping that types digits only; editing keys work as in any text field.
 */
public final class InputMappingNumber
	extends TextFieldInputMapping
{
	@Override
	public NiftyStandardInputEvent convert(KeyboardInputEvent inputEvent)
	{
		NiftyStandardInputEvent event = super.convert(inputEvent);
		if (event == NiftyStandardInputEvent.Character && !Character.isDigit(inputEvent.getCharacter()))
			return null;
		return event;
	}
}
