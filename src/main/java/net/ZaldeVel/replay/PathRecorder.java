/*
 * Writes a camera path as text records in the layout Keyframe.read parses. startRecording opens
 * the file, fixes the time scale and writes a frame at time 0. After that, each update call made
 * while startMicros is not −1 samples the model, viewport, target, stabilizer and displayable and
 * appends one record stamped with the scaled time since the start. stopRecording closes the file
 * and stops sampling. The five package fields are dereferenced on every frame, so they must be set
 * before startRecording.
 */
package net.ZaldeVel.replay;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.camera.TimedState;
import net.ZaldeVel.target.Target3D;
import net.ZaldeVel.nifty.Logger;
import net.ZaldeVel.model.display.Displayable;
import net.ZaldeVel.model.BaseModel;
import net.ZaldeVel.model.control.Stabilizable;
import net.ZaldeVel.view.Viewport;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Tuple3f;
import org.openmali.vecmath2.Vector3f;

public final class PathRecorder extends TimedState {

	/**
	 * Buffered file stream; records reach the disk when the buffer flushes or when stopRecording
	 * closes it.
	 */
	private OutputStream output;
	/**
	 * Recording start in the same time/1000 units update uses, or −1 while idle.
	 */
	private long startMicros;
	private long currentMicros;
	
	private Matrix3f rotationMatrix = new Matrix3f();
	private Point3f positionVector = new Point3f();
	private Vector3f directionVector = new Vector3f();
	private Vector3f upVector;
	private Tuple3f targetTuple = new Tuple3f();
	
	BaseModel model;
	Viewport viewport;
	Target3D target;
	Stabilizable stabilizer;
	Displayable displayable;
	
	private float azimuth;
	private float distance;
	private float elevation;
	private float roll;
	private float axisValue;
	private float axisScale;
	private float speed;
	private float fov;
	private float near;
	private float far;
	private float activeFlag;
	/**
	 * Controller scale divided by 100, read once in startRecording, so changes during a recording
	 * do not affect its stamps.
	 */
	private float scale;
	
	private float smoothing;
	private float damping;
	private int frameCount;
	
	/**
	 * Writes each char as one byte, since OutputStream.write(int) keeps the low eight bits;
	 * everything written here is ASCII digits, signs, spaces and newlines. An I/O error is
	 * printed, and later writes are still attempted.
	 */
	private void writeString(final String s) {
		try {
			for (int i = 0; i < s.length(); i++) {
				this.output.write(s.charAt(i));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Samples every source into the fields, then writes eight lines and a blank one, in the order
	 * Keyframe.read expects: three rotation rows, position, then direction with up and target.
	 * After those come the orbit values with smoothing, damping and frame count, then the axis,
	 * speed, flag and projection values, and finally the scaled time.
	 */
	private void writeFrame(final long micros) {
		this.model.getRotation(this.rotationMatrix);
		this.model.getPosition(this.positionVector);
		this.model.getDirection(this.directionVector);
		
		this.upVector = this.viewport.getUpVector();
		targetTuple.set(((Displayable) this.viewport).getTarget());
		
		this.azimuth = this.target.getAzimuth();
		this.distance = this.target.getDistance();
		this.elevation = this.target.getElevation();
		this.roll = this.target.getRoll();
		
		// Written as 1 or 0 so playback can blend it and test for a value above 0.
		if (this.model.isActive()) {
			this.activeFlag = 1.0f;
		} else {
			activeFlag = 0.0f;
		}
		
		this.axisValue = this.viewport.getAxisValue(0);
		this.axisScale = this.viewport.getAxisScale(0);
		this.speed = this.viewport.getSpeed();
		fov = this.viewport.getFov();
		this.near = this.viewport.getNear();
		this.far = this.viewport.getFar();
		
		this.smoothing = this.stabilizer.getSmoothing();
		this.damping = this.stabilizer.getDamping();
		this.frameCount = this.displayable.getFrameCount();
		
		// Stored times are scaled: with a controller scale of 50, 4000 us becomes 2000.
		long scaledMicros = (long)(micros * this.scale);
	
		writeString(String.valueOf(rotationMatrix.m00()) + " " + 
				String.valueOf(rotationMatrix.m01()) + " " + 
				String.valueOf(rotationMatrix.m02()) + "\n");
		writeString(String.valueOf(rotationMatrix.m10()) + " " + 
				String.valueOf(rotationMatrix.m11()) + " " + 
				String.valueOf(rotationMatrix.m12()) + "\n");
		writeString(String.valueOf(rotationMatrix.m20()) + " " + 
				String.valueOf(rotationMatrix.m21()) + " " + 
				String.valueOf(rotationMatrix.m22()) + "\n");
		writeString(String.valueOf(positionVector.getX()) + " " + 
				String.valueOf(positionVector.getY()) + " " + 
				String.valueOf(positionVector.getZ()) + "\n");
		writeString(String.valueOf(directionVector.getX()) + " " + 
				String.valueOf(directionVector.getY()) + " " + 
				String.valueOf(directionVector.getZ()) + " " + 
				String.valueOf(upVector.getX()) + " " + 
				String.valueOf(upVector.getY()) + " " + 
				String.valueOf(upVector.getZ()) + " " + 
				String.valueOf(targetTuple.getX()) + " " + 
				String.valueOf(targetTuple.getY()) + " " + 
				String.valueOf(targetTuple.getZ()) + "\n");
		writeString(String.valueOf(azimuth) + " " + 
				String.valueOf(distance) + " " + 
				String.valueOf(elevation) + " " + 
				String.valueOf(roll) + " " + 
				String.valueOf(smoothing) + " " + 
				String.valueOf(damping) + " " + 
				String.valueOf(frameCount) + "\n");
		writeString(String.valueOf(axisValue) +
				" " + String.valueOf(axisScale) +
				" " + String.valueOf(speed) +
				" " + String.valueOf(activeFlag) +
				" " + String.valueOf(fov) +
				" " + String.valueOf(near) +
				" " + String.valueOf(far) + "\n");
		// The second '\n' produces the blank separator line that Keyframe.read skips after the
		// duration.
		writeString(String.valueOf(scaledMicros) + "\n\n");
	}
	
	@Override
	public boolean update(final long time) {
		// startMicros is -1 when not recording, so nothing is written.
		if (this.startMicros >= 0) {
			// The startMicros given to startRecording must be in the same units as time / 1000.
			this.currentMicros = time / 1000;
		
			this.writeFrame(this.currentMicros - this.startMicros);
		}
		return false;
	}
	
	/**
	 * Writes a frame at time 0 first, so playback has a starting keyframe. startMicros is set only
	 * after the file opens, so a failed open leaves recording off.
	 */
	public void startRecording(final long startMicros, final String filename) {
		File f = new File(filename);
		this.scale = (float)(net.ZaldeVel.camera.TimeScaleController.getInstance().getScale()) / 100.0f;
		try {
			this.output = new FileOutputStream(f);
			this.output = new BufferedOutputStream(this.output);
			writeFrame(0);
			this.startMicros = startMicros;
			Logger.getInstance().log("Recording started.");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Call only after a successful startRecording, since output is closed directly; closing
	 * flushes the buffered records, and −1 makes update stop writing.
	 */
	public void stopRecording() {
		try {
			this.output.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		this.startMicros = -1;
		Logger.getInstance().log("Recording stopped.");
	}
	
	/**
	 * Starts idle, with startMicros −1 until startRecording opens a file.
	 */
	public PathRecorder(final long millis) {
		super(30000000);
		this.startMicros = -1;
	}
	
	/**
	 * Meaningful only while recording; both values are in update's time/1000 units.
	 */
	public float getElapsedTime() {
		return this.currentMicros - this.startMicros;
	}
}
