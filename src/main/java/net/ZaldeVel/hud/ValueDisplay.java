package net.ZaldeVel.hud;

import com.jme3.font.BitmapFont;
import com.jme3.font.BitmapText;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Node;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.nifty.FontRegistry;

/**
 * This class displays a single numeric value
 *
 */
public final class ValueDisplay
{	
	private BitmapFont 				font;
	
	private BitmapText				text;
	
	private Node					node;
	
	private float					lastValue = 0.0f;
	
	
	/**
	 * @brief CTOR
	 */
	public ValueDisplay(MainApp app)
	{
       	// get font
       	font = FontRegistry.getInstance().getFont();
       			
   		// make text
	    text = new BitmapText(font, false);
	    text.setSize(font.getPreferredSize());
		text.setColor(new ColorRGBA(0,0,0,1));
		
		text.setText("0.0");
	    
		// make node
		node = new Node();
		node.attachChild(text);
		// The GUI origin is bottom-left, so this places the text 5 px in from the left edge and 5
		// px below the top edge.
		node.setLocalTranslation(5,-text.getHeight()+app.getCamera().getHeight()-5,-1);
	}

	/**
	 * @brief get node
	 */
	public final Node getNode()
	{
		return node;
	}
	
	/**
	 * @brief set value
	 */
	public final void setValue(float v)
	{
		// too fine ?
		if (v < lastValue || v > lastValue + 0.5f)
		{
			// The display updates on any drop, but a rise only after it exceeds 0.5. For example,
			// after 2.0 is shown, 2.4 is ignored and 2.6 is shown.
			lastValue = v;
			
			int whole = (int)v;
			v *= 10.0f;
			// Gives the tenths digit by truncation, so 3.79 is shown as "3.7".
			int tenths = (int)v - whole*10;
			
			// set
			text.setText(""+whole + "." + tenths);
		}
	}
}
