/*
 * Holds one camera keyframe and parses it from a text record. The record has three rotation-matrix
 * rows, a position line and a look line with optional up and target vectors. Then come an orbit
 * line with optional smoothing, damping and segment type, an axis line with optional fov, near and
 * far, an integer duration and a blank separator line. Values absent from the record keep the
 * constructor's settings or Java's zero defaults. read returns false at end of data or on any
 * parse error, which is what ends CameraPlayback's read loop.
 */
package net.ZaldeVel.replay;

import java.io.IOException;
import java.io.InputStream;

import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Vector3f;

public final class Keyframe {

    public Matrix3f rotation;
	public Point3f position;
	public Vector3f lookVector;
	public Vector3f upVector;
	public float timeValue;
	public float distance;
	public float elevation;
	public float roll;
	public float axisValue;
	public float axisScale;
	public float speed;
	public float fov;
	public float near;
	public float far;
	public float activeFlag;
	public float duration;
	public Vector3f targetVector;
	public float smoothing;
	public float damping;
	public int segmentType;
	
	/**
	 * Reads bytes as chars up to '\n', dropping the newline, and stops as soon as available()
	 * reports 0. It never returns null: an exhausted stream yields an empty string, and a trailing
	 * '\r' is later removed by trim.
	 */
	private static String readLine(final InputStream in) throws IOException {
		StringBuffer line = new StringBuffer();
		
		char ch;
		while (in.available() > 0 && (ch = (char)(in.read())) != '\n') {
			line.append(ch);
		}
		
		return line.toString();
	}

    public Keyframe(){
		this.rotation = new Matrix3f();
		this.position = new Point3f();
		this.lookVector = new Vector3f();
		this.upVector = new Vector3f();
		this.targetVector = new Vector3f(0.0f,0.0f,0.0f);
		this.smoothing = 0;
		this.damping = 0;
		this.segmentType = 0;
    }
	
	public boolean read(final InputStream in) {
		boolean result = true;
		try {
			String line = readLine(in);
			if (line == null || line.length() == 0 || Character.getType(line.charAt(0)) == Character.UNASSIGNED) {
				return false;
			}
			String[] elements = line.split(" ");
			
			this.rotation.m00(Float.parseFloat(elements[0].trim()));
			this.rotation.m01(Float.parseFloat(elements[1].trim()));
			this.rotation.m02(Float.parseFloat(elements[2].trim()));
			
			elements = readLine(in).split(" ");
			this.rotation.m10(Float.parseFloat(elements[0].trim()));
			this.rotation.m11(Float.parseFloat(elements[1].trim()));
			this.rotation.m12(Float.parseFloat(elements[2].trim()));
			
			elements = readLine(in).split(" ");
			this.rotation.m20(Float.parseFloat(elements[0].trim()));
			this.rotation.m21(Float.parseFloat(elements[1].trim()));
			this.rotation.m22(Float.parseFloat(elements[2].trim()));
			
			elements = readLine(in).split(" ");
			this.position.setX(Float.parseFloat(elements[0].trim()));
			this.position.setY(Float.parseFloat(elements[1].trim()));
			this.position.setZ(Float.parseFloat(elements[2].trim()));
			
			elements = readLine(in).split(" ");
			this.lookVector.setX(Float.parseFloat(elements[0].trim()));
			this.lookVector.setY(Float.parseFloat(elements[1].trim()));
			this.lookVector.setZ(Float.parseFloat(elements[2].trim()));
			// More than four fields means the six up-vector numbers follow, and more than seven
			// adds three target numbers; shorter lines leave those vectors as constructed.
			if (elements.length > 4) {
				this.upVector.setX(Float.parseFloat(elements[3].trim()));
				this.upVector.setY(Float.parseFloat(elements[4].trim()));
				this.upVector.setZ(Float.parseFloat(elements[5].trim()));
			}
			if (elements.length > 7) {
                this.targetVector.setX(Float.parseFloat(elements[6].trim()));
                this.targetVector.setY(Float.parseFloat(elements[7].trim()));
                this.targetVector.setZ(Float.parseFloat(elements[8].trim()));
			}
			elements = readLine(in).split(" ");
			// PathRecorder writes azimuth into this slot and its frame count into the segmentType
			// slot.
			this.timeValue = Float.parseFloat(elements[0].trim());
			this.distance = Float.parseFloat(elements[1].trim());
			this.elevation = Float.parseFloat(elements[2].trim());
			this.roll = Float.parseFloat(elements[3].trim());
			if (elements.length > 4) {
				this.smoothing = Float.parseFloat(elements[4].trim());
				this.damping = Float.parseFloat(elements[5].trim());
				this.segmentType = Integer.parseInt(elements[6].trim());
			}
			elements = readLine(in).split(" ");
			this.axisValue = Float.parseFloat(elements[0].trim());
			this.axisScale = Float.parseFloat(elements[1].trim());
			this.speed = Float.parseFloat(elements[2].trim());
			this.activeFlag = Float.parseFloat(elements[3].trim());
			if (elements.length > 4) {
				this.fov = Float.parseFloat(elements[4].trim());
				this.near = Float.parseFloat(elements[5].trim());
				this.far = Float.parseFloat(elements[6].trim()); 
			}
			// Parsed as a long, so a decimal duration fails the record; the following readLine
			// consumes the blank separator line.
			this.duration = Long.parseLong(readLine(in).trim());
			readLine(in);
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}
}
