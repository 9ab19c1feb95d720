/*
 * Plays back a recorded camera path: the constructor parses keyframes from a file, and start
 * resets the blend state. When recording, start also opens a numbered AVI or MP4 output, or
 * selects PNG frames. Each update call advances a time cursor, finds the two keyframes around it
 * and linearly blends every camera value between them into the fields the getters return. The
 * cursor moves by a scaled wall-clock delta, by a fixed frame step while recording, or jumps to a
 * seek percentage taken from HelpTextRepository, and the shared progress slider follows it. Past
 * the last keyframe the cursor wraps to zero and the recorder is told it got the final frame; stop
 * closes the outputs.
 */
package net.ZaldeVel.replay;

import avi.AVIOutputStream;

import de.lessvoid.nifty.controls.Slider;
import de.lessvoid.nifty.elements.render.TextRenderer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.ZaldeVel.camera.CameraController;
import net.ZaldeVel.settings.VideoSettings;
import net.ZaldeVel.gui.AppContext;
import net.ZaldeVel.hud.ExportListener;
import net.ZaldeVel.nifty.Logger;
import net.ZaldeVel.rotor.Rotor;

import org.jcodec.api.SequenceEncoder8Bit;
import org.openmali.vecmath2.Matrix3f;
import org.openmali.vecmath2.Point3f;
import org.openmali.vecmath2.Vector3f;

public final class CameraPlayback {
	
	/**
	 * Keyframes in file order; update walks forward comparing currentTime with each duration, so
	 * durations are times from the start of the path, and PathRecorder writes the first as 0.
	 */
	private List keyframes;
	/**
	 * Playback time reached by the previous update; each update adds its step to this.
	 */
	private float lastTime;
	/**
	 * Clock reading (time × 0.001) at the previous update, used to measure the real delta between
	 * calls.
	 */
	private long startTime;
	private Matrix3f rotation;
	private Point3f position;
	private Vector3f lookVector;
	private Vector3f targetVector;
	private Vector3f upVector;
	private float timeValue;
	private float distance;
	private float elevation;
	private float roll;
	private float axisValue;
	private float axisScale;
	private float speed;
	private float fov;
	private float far;
	/**
	 * Blended from the keyframes' flags (PathRecorder writes 1 or 0); any value above 0 counts as
	 * interpolating, so a segment touching an active keyframe reads as active everywhere except at
	 * the inactive end.
	 */
	private float activeFlag;
	/**
	 * The last keyframe's duration, i.e. the path's end time; the base for seek and progress
	 * percentages.
	 */
	private float totalDuration;
	private int progressPercent;
	private Timeline timeline;
	
	/**
	 * Truncated blend of the neighbouring keyframes' segmentType, returned by getFrameIndex.
	 */
	private int segmentIndex;
	private boolean recording = false;
	private boolean writingPng = false;
	private boolean writingAvi = false;
	
	/**
	 * Fixed time step per update while recording; 30 fps until start reads VideoSettings, e.g. 25
	 * fps gives 40000.
	 */
	private float frameDurationMicros = (1000000.0f / 30);
	
	private Rotor cameraSettings;
	
	private float elapsedStart;
	private float currentTime;
	private float segmentFraction;
	/**
	 * Index of the keyframe just before the current time; the next update starts its forward
	 * search here unless a seek resets it to 0.
	 */
	private int baseIndex; 
	private int activeIndex;
	private Keyframe previousKeyframe;
	private Keyframe nextKeyframe;
	
	String outputPrefix;
	
	private AVIOutputStream aviStream;
	private SequenceEncoder8Bit mp4Encoder = null;
	private File mp4File = null;
	
	/**
	 * Raised before each open, so with the "000" format the first file of an export is movie_001.
	 */
	private int movieCounter;
	private DecimalFormat movieNumberFormat;
	
	ExportListener exportListener = null;

	public int getFrameIndex() {
		return this.segmentIndex;
	}
	
	public Matrix3f getRotation() {
		return this.rotation;
	}
	
	public Point3f getPosition() {
		return this.position;
	}
	
	public Vector3f getLookVector() {
		return this.lookVector;
	}
	
	public Vector3f getUpVector() {
		return this.upVector;
	}
	
	public Vector3f getTargetVector() {
		return this.targetVector;
	}
	
	public float getTimeValue() {
		return this.timeValue;
	}
	
	public float getDistance() {
		return this.distance;
	}
	
	public float getElevation() {
		return this.elevation;
	}
	
	public float getRoll() {
		return this.roll;
	}
	
	public boolean isInterpolating() {
		if (activeFlag > 0.0f) {
			return true;
		}
		return false;
	}
	
	public float getAxisValue() {
		return this.axisValue;
	}
	
	public float getAxisScale() {
		return this.axisScale;
	}
	
	public float getSpeed() {
		return this.speed;
	}
	
	public float getFov() {
		return this.fov;
	}
	
	public float getFar() {
		return this.far;
	}
	
	/**
	 * Adds Keyframe records until one fails to parse, then closes the stream. The last keyframe's
	 * duration becomes totalDuration, so the file needs at least one complete record.
	 */
	private void readKeyframes(final InputStream in) throws IOException {
		
		this.keyframes = new ArrayList();
		
		InputStream fileIn;
		
		if (in instanceof BufferedInputStream) {
			fileIn = in;
		} else {
			fileIn = new BufferedInputStream(in);
		}
		
		boolean keyFrameRead = true;
		while (keyFrameRead) {
			Keyframe keyFrame = new Keyframe();
			keyFrameRead = keyFrame.read(fileIn);
			if (keyFrameRead) {
				this.keyframes.add(keyFrame);
			}
		}
		
		fileIn.close();
		
		totalDuration = ((Keyframe)this.keyframes.get(this.keyframes.size() -1)).duration;
		progressPercent = 0;
	}
	
	/**
	 * Must run before update, which writes into the matrix and vectors created here. When
	 * recording, it reads the frame rate and output type from VideoSettings, and the counter
	 * restarts so each export numbers its files from movie_001 again.
	 */
	public void start(final long time, final boolean recording) {
		this.rotation = new Matrix3f();
		this.position = new Point3f();
		this.lookVector = new Vector3f();
		this.upVector = new Vector3f();
		this.targetVector = new Vector3f();
		this.lastTime = 0;
		// Same scaling as in update, so the first playback delta is measured from this call.
		this.startTime = Math.round(time * .001);
		this.elapsedStart = 0;
		this.baseIndex = 0;
		this.progressPercent = 0;
		this.segmentIndex = 0;
		this.recording = recording;
		if (this.recording) {
			this.movieCounter = 0;
			this.frameDurationMicros = (1000000.0f / VideoSettings.getInstance().getFpsValue());
			this.writingPng = VideoSettings.getInstance().isPngVideoType();
			this.writingAvi = VideoSettings.getInstance().isAviVideoType();
			// With isPngVideoType no movie file is opened and frames go to the recorder with the
			// frameFolder. Otherwise isAviVideoType selects AVI and anything else MP4.
			if (!this.writingPng) {
				if (this.writingAvi) {
					this.openAviStream();
				} else {
					this.openMp4Stream();
				}
			}
			// The listener is created once and reused by later exports; PlaybackEndTask switches
			// it off again.
			if (this.exportListener == null) {
				this.exportListener = new ExportListener(AppContext.getInstance().getRecorder());
			}
			this.exportListener.setActive(true);
		} 
	}
	
	/**
	 * Closes any open AVI before opening the next numbered file, so the size check in update
	 * chains movie_001.avi, movie_002.avi and so on. Quality percent maps to 0..1, e.g. 85 gives
	 * 0.85. If creation fails, aviStream is left null and update writes no video frames.
	 */
	private void openAviStream() {
		if (this.aviStream != null) {
			try {
				this.aviStream.close(); 
			} catch (IOException e) {
				Logger.getInstance().log("Problmes closing AVIStream");
			} 
		}
		this.movieCounter++;
		try {
			this.aviStream = new AVIOutputStream(new File(this.outputPrefix + "movie_" + this.movieNumberFormat.format(this.movieCounter) + ".avi"), AVIOutputStream.VideoFormat.JPG, 24);
			this.aviStream.setVideoCompressionQuality(VideoSettings.getInstance().getQualityPercentage() * .01f);
			this.aviStream.setFrameRate(VideoSettings.getInstance().getFpsValue());
			this.aviStream.setTimeScale(1);
		} catch (IOException e) {
			aviStream = null;
			Logger.getInstance().log("Problems creating File " + this.outputPrefix + "movie_" + this.movieNumberFormat.format(this.movieCounter) + ".avi");
		}
	}
	
	/**
	 * Finishes the previous encoder before starting the next numbered MP4. The third argument is
	 * (100 − quality) / 3, e.g. quality 85 gives 5, so higher quality yields a smaller value. On
	 * failure encoder and file are both null, so update records nothing.
	 */
	private void openMp4Stream() {
		if (this.mp4Encoder != null) {
			try {
				this.mp4Encoder.finish();
			} catch (IOException ex) {
				Logger.getInstance().log("Problmes closing MP4 encoder");
			}
		}
		this.movieCounter++;
		try {
			this.mp4File = new File(this.outputPrefix + "movie_" + this.movieNumberFormat.format(this.movieCounter) + ".mp4");
			this.mp4Encoder = SequenceEncoder8Bit.createSequenceEncoder8Bit(this.mp4File, VideoSettings.getInstance().getFpsValue(), (100 - VideoSettings.getInstance().getQualityPercentage()) / 3);
		} catch (IOException ex) {
			mp4Encoder = null;
			mp4File = null;
			Logger.getInstance().log("Problems creating File " + this.outputPrefix + "movie_" + this.movieNumberFormat.format(this.movieCounter) + ".mp4");
		}
	}
	
	/**
	 * Moves the time cursor, then blends this moment's camera values. Example with durations 0,
	 * 1000 and 2000 and currentTime 1500: the search passes index 1 and stops at index 2, so
	 * previousKeyframe is index 1 and segmentFraction = (1500 − 1000) / 1000 = 0.5.
	 */
	public void update(final long time) {
		long microsTime = Math.round(time * .001);
		boolean endPlayback = false;
		
		HelpTextRepository htr = HelpTextRepository.getInstance();
		if (htr.resetRequested) {
			// A seek sets the time to seekPercent percent of the whole path, e.g. 25 of 20000 gives
			// 5000. The keyframe search restarts at index 0 because the time may have moved
			// backwards.
			currentTime = (totalDuration * .01f) * (HelpTextRepository.getInstance().seekPercent);
			HelpTextRepository.getInstance().resetRequested = false;
			activeIndex = 0;
		} else {
			// useFixedTime holds the time still; recording steps one frame; otherwise the real
			// delta since the last call is scaled by playbackSpeed, e.g. 16000 at speed 2 adds
			// 32000.
			if (HelpTextRepository.getInstance().useFixedTime) {
				currentTime = lastTime;
			} else if (recording) {
				currentTime = lastTime + this.frameDurationMicros;
			} else {
				currentTime = lastTime + (microsTime - startTime) * HelpTextRepository.getInstance().playbackSpeed;
			}
			activeIndex = this.baseIndex;
		}
		nextKeyframe = (Keyframe)this.keyframes.get(activeIndex);
		// Integer percent of the path, e.g. 5000 of 20000 gives 25; the slider and label are
		// touched only when this number changes.
		int newPercent = (int)((currentTime * 100.0f) / totalDuration);
		if (newPercent - progressPercent != 0) {
			progressPercent = newPercent;
			// keep the progress slider and its label in step with playback
			if (htr.progressPanel != null) {
				ProgressPanel panel = htr.progressPanel;
				panel.sliderUpdating = true;
				panel.sliderElement.getNiftyControl(Slider.class).setValue(progressPercent);
				panel.percentText.getRenderer(TextRenderer.class).setText(progressPercent + "%");
			}
		}
		// Steps forward until the next keyframe's duration is past currentTime. At the last
		// keyframe it wraps: activeIndex −1 becomes 0 after the increment, time and clocks reset,
		// the timeline rewinds and endPlayback marks this as the final frame for the recorder.
		while (currentTime >= nextKeyframe.duration) {
			if (activeIndex + 1 >= this.keyframes.size()) {
				activeIndex = -1;
				startTime = microsTime;
				lastTime = 0;
				elapsedStart = 0;
				currentTime = 0.0f;
				baseIndex = 0;
				timeline.rewind();
				endPlayback = true;
			}
			nextKeyframe = (Keyframe)this.keyframes.get(++activeIndex);
		} 
		
		// Needs activeIndex of at least 1, i.e. currentTime at or past the first keyframe's
		// duration, which holds when that duration is 0 as PathRecorder writes it.
		baseIndex = activeIndex - 1;
		previousKeyframe = (Keyframe)this.keyframes.get(baseIndex);

		elapsedStart = previousKeyframe.duration;
		
		float segmentDuration = nextKeyframe.duration - previousKeyframe.duration;
	
		// Equal durations on two neighbours give a zero-length segment; fraction 0 then takes the
		// earlier keyframe instead of dividing by zero.
		if (segmentDuration > 0) {
			segmentFraction = (currentTime - elapsedStart) / segmentDuration;
		} else {
			segmentFraction = 0;
		}
	
		// Each value below is the linear blend a + (b − a) × f with the same fraction; the matrix
		// uses Matrix3f.interpolate.
		rotation.interpolate(previousKeyframe.rotation, nextKeyframe.rotation, segmentFraction);
		
		position.setX(previousKeyframe.position.getX() + ((nextKeyframe.position.getX() - previousKeyframe.position.getX()) * segmentFraction));
		position.setY(previousKeyframe.position.getY() + ((nextKeyframe.position.getY() - previousKeyframe.position.getY()) * segmentFraction));
		position.setZ(previousKeyframe.position.getZ() + ((nextKeyframe.position.getZ() - previousKeyframe.position.getZ()) * segmentFraction));
	
		lookVector.setX(previousKeyframe.lookVector.getX() + ((nextKeyframe.lookVector.getX() - previousKeyframe.lookVector.getX()) * segmentFraction));
		lookVector.setY(previousKeyframe.lookVector.getY() + ((nextKeyframe.lookVector.getY() - previousKeyframe.lookVector.getY()) * segmentFraction));
		lookVector.setZ(previousKeyframe.lookVector.getZ() + ((nextKeyframe.lookVector.getZ() - previousKeyframe.lookVector.getZ()) * segmentFraction));
	
		upVector.setX(previousKeyframe.upVector.getX() + ((nextKeyframe.upVector.getX() - previousKeyframe.upVector.getX()) * segmentFraction));
		upVector.setY(previousKeyframe.upVector.getY() + ((nextKeyframe.upVector.getY() - previousKeyframe.upVector.getY()) * segmentFraction));
		upVector.setZ(previousKeyframe.upVector.getZ() + ((nextKeyframe.upVector.getZ() - previousKeyframe.upVector.getZ()) * segmentFraction));
		
		targetVector.setX(previousKeyframe.targetVector.getX() + ((nextKeyframe.targetVector.getX() - previousKeyframe.targetVector.getX()) * segmentFraction));
		targetVector.setY(previousKeyframe.targetVector.getY() + ((nextKeyframe.targetVector.getY() - previousKeyframe.targetVector.getY()) * segmentFraction));
		targetVector.setZ(previousKeyframe.targetVector.getZ() + ((nextKeyframe.targetVector.getZ() - previousKeyframe.targetVector.getZ()) * segmentFraction));
	
		timeValue = previousKeyframe.timeValue + ((nextKeyframe.timeValue - previousKeyframe.timeValue) * segmentFraction);
		distance = previousKeyframe.distance + ((nextKeyframe.distance - previousKeyframe.distance) * segmentFraction);
		elevation = previousKeyframe.elevation + ((nextKeyframe.elevation - previousKeyframe.elevation) * segmentFraction);
		roll = previousKeyframe.roll + ((nextKeyframe.roll - previousKeyframe.roll) * segmentFraction);
		axisValue = previousKeyframe.axisValue + ((nextKeyframe.axisValue - previousKeyframe.axisValue) * segmentFraction);
		axisScale = previousKeyframe.axisScale + ((nextKeyframe.axisScale - previousKeyframe.axisScale) * segmentFraction);
		speed = previousKeyframe.speed + ((nextKeyframe.speed - previousKeyframe.speed) * segmentFraction);
		
		fov = previousKeyframe.fov + ((nextKeyframe.fov - previousKeyframe.fov) * segmentFraction);
		far = previousKeyframe.far + ((nextKeyframe.far - previousKeyframe.far) * segmentFraction);
		activeFlag = previousKeyframe.activeFlag + ((nextKeyframe.activeFlag - previousKeyframe.activeFlag) * segmentFraction);
		
		// The cast truncates, e.g. segmentType 2 to 3 at fraction 0.5 gives 2.5, stored as 2.
		segmentIndex = (int) (previousKeyframe.segmentType + ((nextKeyframe.segmentType - previousKeyframe.segmentType) * segmentFraction));
		

		// Saving the clock and time here makes the next call's delta start from this frame.
		startTime = microsTime;
		lastTime = currentTime;
		// PNG frames go to frameFolder with a short sleep after each; for AVI and MP4, a file
		// already past the size limit is replaced by the next numbered file before this frame is
		// passed on.
		if (this.recording) {
			if (this.writingPng) {
				AppContext.getInstance().getRecorder().record(HelpTextRepository.getInstance().frameFolder, endPlayback);
				try {
					Thread.sleep(10);
				} catch (Exception ex) {
					// ignore
				}
			} else {
				if (this.aviStream != null) {
					try {
						if (this.aviStream.getStreamPosition() > VideoSettings.getInstance().getMaxFileSizeBytes()) {
							this.openAviStream();
						} 
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					AppContext.getInstance().getRecorder().record(this.aviStream, endPlayback);
				} else if (this.mp4Encoder != null) {
					if (this.mp4File.length() > VideoSettings.getInstance().getMaxFileSizeBytes()) {
						this.openMp4Stream();
					}
					AppContext.getInstance().getRecorder().record(this.mp4Encoder, endPlayback);
				}
			}
		}  
	}
	
	public float getCurrentTimeValue() {
		return this.currentTime;
	}
	
	/**
	 * Does nothing unless recording. Otherwise it clears the flag and returns the camera
	 * controller from getInstance(1) to spawn. It then closes whichever movie output is open and
	 * creates a PlaybackEndTask carrying silent for the delayed end-of-export steps.
	 */
	public void stop(final boolean silent) {
		if (this.recording) {
			this.recording = false;
			CameraController.getInstance(1).resetToSpawn();
			if (this.aviStream != null) {
				try {
					this.aviStream.close();
				} catch (IOException ex) {
					Logger.getInstance().log("Problems closing aviStream");
				}
				this.aviStream = null;
			}
			if (this.mp4Encoder != null) {
				try {
					this.mp4Encoder.finish();
				} catch (IOException ex) {
					Logger.getInstance().log("Problems closing mp4 encoder");
				}
				this.mp4Encoder = null;
				this.mp4File = null;
			}
			new PlaybackEndTask(this, silent);
		}
	}
	
	/**
	 * Reads all keyframes here, so a missing file fails construction with an IOException;
	 * outputPrefix goes directly before movie_NNN in every output file name.
	 */
	public CameraPlayback(final Timeline timeline, final String filename, final Rotor stateModel, 
			final String outputPrefix) throws IOException {
		this.timeline = timeline;
		this.outputPrefix = outputPrefix;
		this.readKeyframes(new FileInputStream(new File(filename)));
		this.cameraSettings = new Rotor(stateModel.getState(), true, false);
		this.movieNumberFormat = new DecimalFormat("000");
		
	}
	
	public Rotor getCameraSettings() {
		return this.cameraSettings;
	}
	
	/**
	 * Returns keyframe 0's own position object, so it is usable right after construction, before
	 * start or update.
	 */
	public Point3f getStartPosition() {
		return ((Keyframe)(this.keyframes.get(0))).position;
	}
	
	public Matrix3f getStartRotation() {
		return ((Keyframe)(this.keyframes.get(0))).rotation;
	}
}
