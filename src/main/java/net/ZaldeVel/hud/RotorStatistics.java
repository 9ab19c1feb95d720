package net.ZaldeVel.hud;

import com.jme3.font.BitmapFont;
import com.jme3.font.BitmapText;
import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.shape.Quad;

import net.ZaldeVel.camera.TickScheduler;
import net.ZaldeVel.camera.TimedState;
import net.ZaldeVel.input.AircraftSlot;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.input.AircraftSlotListener;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.physics.aero.Displayable;
import net.ZaldeVel.physics.control.Stabilizable;
import net.ZaldeVel.rotor.Aircraft;
import net.ZaldeVel.rotor.AircraftSpec;
import net.ZaldeVel.rotor.SceneTask;

import org.openmali.vecmath2.Vector3f;

/**
 * Displays rotor statistics in the HUD
 *
 */
public final class RotorStatistics extends TimedState implements AircraftSlotListener
{
	/**
	 * @brief the app to manage
	 */
	private MainApp			 		app;
	
	
	/**
	 * @brief Font used in HUD
	 */
	private BitmapFont 		 	font;
	
					
	/**
	 * @brief text labels
	 */
	private BitmapText[]			labels;

	/**
	 * @brief the darkening background quad
	 */
	private Geometry 				darken = null;
		
	/**
	 * @brief stat display node
	 */
	private Node 					statsNode = null;
	
	/**
	 * @brief involved aircraft or null
	 */
	private Aircraft				aircraft = null;

	/**
	 * @brief for displaying velocity
	 */
	private Vector3f				velocity = new Vector3f();

	/**
	 * @brief to split up a number
	 */
	private int[]					valueParts = new int[2];
	
	/**
	 * @brief line count
	 */
	private int				 		lineCount = 12;
	
	
	/**
	 * @brief CTOR
	 */
	public RotorStatistics(MainApp app)
	{
		// Passes this state's timing value to TimedState.
		super(250000000);
		
		// remember
		this.app = app;
		
		// listen for aircraft changes
		AircraftSlot.forId(1).addListener(this);
	}

	
	/**
	 * @brief show or hide stats
	 */
	public final void setStatsVisible(boolean visible)
	{	
		// hide ?
		if (statsNode != null && visible == false)
		{	
			// detach
			app.detach(new SceneTask(statsNode, app.getHudRoot()));
			
			// remove from tick list
			TickScheduler.getInstance().remove(this);
			
			// invalidate
			statsNode = null;
		}
		
		// show
		if (visible == true && statsNode == null)
		{
			// get font
			font = FontRegistry.getInstance().getFont();
			
			// stats darkening background material
	    	Material statsDarkenMat =new Material(app.getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
	    	// Black at half opacity, so the scene stays visible behind the statistics.
	    	statsDarkenMat.setColor("Color", new ColorRGBA(0.0f, 0.0f, 0.0f, 0.5f));
	    	// Without alpha blending the 0.5 alpha is ignored and the quad draws opaque.
	    	statsDarkenMat.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
	    	
			// add labels
	    	labels = new BitmapText[lineCount];
	    	for (int i = 0; i < lineCount; i++)
	    	{
	    		labels[i] = new BitmapText(font, false);
	    		// The size must be set before getHeight() is read on the next line.
	    		labels[i].setSize(font.getPreferredSize());
	    		// Stacks the lines downward: label 0 sits at 12 line heights and label 11 at one
	    		// line height.
	    		labels[i].setLocalTranslation(0, (lineCount-i)*labels[i].getHeight(), 0);
	    	}	    	
	    	
	    	// add captions
	    	labels[0].setText(" Pitch (degree)");
	    	// Even indices hold captions and odd indices hold the values that tick() writes. The
	    	// captions must be set before the background below measures a line width.
	    	labels[1].setText("");
	    	labels[2].setText(" U/min");
	    	labels[3].setText("     Z");
	    	labels[4].setText(" Climb Speed (m/s)");
	    	labels[5].setText("");
	    	labels[6].setText(" Local Flow Speed (m/s)");
	    	labels[7].setText("");
	    	labels[8].setText(" Thrust (N)");
	    	labels[9].setText("");
	    	labels[10].setText(" Vortex Ring State");
	    	labels[11].setText("");
	    	
	    	// make geomtery
	        statsNode = new Node();
	        for (int i = 0; i < lineCount; i++)
	        	statsNode.attachChild(labels[i]);        
	        // The background is 1.1 times the width of label 6, the longest caption, and covers
	        // all lines in height.
	        darken = new Geometry("StatsDarken", new Quad((int)(labels[6].getLineWidth() * 1.1f), (float)lineCount * labels[0].getLineHeight()));
	        darken.setMaterial(statsDarkenMat);
	        // z = -1 keeps the quad behind the labels, which sit at z = 0.
	        darken.setLocalTranslation(0, 0, -1.0f);
	        statsNode.attachChild(darken);
	        // Lifts the block five line heights above the bottom of the HUD.
	        statsNode.setLocalTranslation(0, 5*labels[0].getLineHeight(), -1.0f);
	        
	    	// attach
	    	app.attach(new SceneTask(statsNode, app.getHudRoot()));
	       	
	    	// add to tick list
	    	TickScheduler.getInstance().add(this);

	    	// set player aircraft
	    	setAircraft(AircraftSlot.forId(1).getAircraft(), 1);
		}
	}
	
	
	/**
	 * @brief set an aircraft
	 */
	@Override public final void setAircraft(AircraftSpec spec, int id)
	{
		// player aircraft ?
		if (id == 1)
		{
			// An AircraftSpec that is not an Aircraft makes the cast throw. This leaves aircraft
			// null, so tick() shows no values.
			try { aircraft = (Aircraft)spec; }
			catch(Exception e) { aircraft = null; }
		}
		
	}

	

	
	/**
	 * @brief periodic update
	 */
	@Override public final boolean tick(long delta)	
	{
		// no involved aircraft ?
		if (aircraft == null)
		{
			for (int i = 1; i < lineCount; i+=2)
				labels[i].setText("");
				
			return false;			
		}
	
		// get aircraft interface
		Stabilizable stabilizable = (Stabilizable)aircraft.getFlightModel();   	

		// update tilt
		if (splitValue(stabilizable.getPitch()) == true)
			labels[1].setText("-"+valueParts[0] + "." + valueParts[1]);
		else
			labels[1].setText(" "+valueParts[0] + "." + valueParts[1]);
	
		// update rotor speed
		labels[3].setText(" " + (10*Math.round(0.1f*stabilizable.getRotorSpeed())));
			
		
		// update thrust
		if (splitValue(stabilizable.getThrust()) == true)
			labels[9].setText("-"+valueParts[0]);
		else
			labels[9].setText(" "+valueParts[0]);

		// get displayable interface
		Displayable displayable = (Displayable)aircraft.getFlightModel();  

		// get climb speed
		aircraft.getFlightModel().getVelocity(velocity);
		// Only the vertical (Y) component is shown as climb speed. For example, -3.47 is shown as
		// "-3.4".
		if (splitValue(velocity.getY()) == true)
			labels[5].setText("-"+valueParts[0] + "." + valueParts[1] + " m/s");
		else
			labels[5].setText(" "+valueParts[0] + "." + valueParts[1] + " m/s");			

		// update flow speed
		if (splitValue(displayable.getLocalFlowVelocity().getY()) == true)
			labels[7].setText("-"+valueParts[0] + "." + valueParts[1] + " m/s");
		else
			labels[7].setText(" "+valueParts[0] + "." + valueParts[1] + " m/s");
	
		// update vortex ring disturbance
		int disturbance = displayable.getVortexRingState();
		// The vortex ring state is shown as an integer percentage.
		labels[11].setText(" "+disturbance + " %");
	
		return false;
	}
	
	
	/**
	 * @brief splits up a number
	 * @return true for negative number
	 */
	private boolean splitValue(float value)
	{
		boolean neg = false;
		// Works on the magnitude so that floor truncates toward zero. The sign is returned
		// separately.
		if (neg = value < 0) value *= -1.0;
		
		// The cast saturates at Integer.MAX_VALUE for very large values.
		valueParts[0] = (int)Math.floor(value);
		
		// mantice
		float mant = value - (float)valueParts[0];
		mant *= 10.0;
		
		// Keeps one truncated decimal digit from 0 to 9. Float error can give one tenth less: 1.3f
		// yields 1 and 2.
		valueParts[1] = (int)Math.floor(mant);
		
		return neg;
	}
}
