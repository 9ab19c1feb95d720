package net.ZaldeVel.rotor;

import Messages.SceneDescriptionMessage;

import java.util.ArrayList;
import java.util.Iterator;

import com.scene.start.position.StartPositionFinder;

import net.ZaldeVel.resources.SceneSelector;
import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.nifty.MessageLog;

import org.openmali.vecmath2.Point3f;

/**
 * Describes the 3d components of a scene.
 */
public final class SceneConfig {
  private SceneEnvironment environment = null;
  private ArrayList utilities = new ArrayList();

  /**
   * Sets the environment.
   *
   * @param Environment the environment to set
   */
  public final void setEnvironment(SceneEnvironment Environment) {
    environment = Environment;
  }

  /**
   * Returns the environment.
   *
   * @return the environment
   */
  public final SceneEnvironment getEnvironment() {
    return environment;
  }

  /**
   * Removes all entries from the list of utility objects.
   */
  public final void clearUtilities() {
    utilities.clear();
  }

  /**
   * Adds a new utility object to the list of utilities.
   */
  public final void addUtility(UtilityEntry data) {
    utilities.add(data);
  }

  /**
   * Builds the online message representing this scene.
   *
   * @param app      the app, passed on to the start position lookup
   * @param flightID the ID used for looking up the start position
   * @return the built message
   */
  public final SceneDescriptionMessage buildMessage(short flightID, MainApp app) {
    SceneDescriptionMessage message = new SceneDescriptionMessage();
    // environment must be set before this is called.
    message.environmentFile = environment.getFile();
    message.environmentType = environment.getType();

    // The utility arrays are parallel. Index num is the same entry in each of them.
    int count = utilities.size();
    message.utilityFile = new String[count];
    message.utilityType = new String[count];
    message.utilityPosX = new float[count];
    message.utilityPosY = new float[count];
    message.utilityPosZ = new float[count];
    int num = 0;

    for (Iterator iter = utilities.listIterator(); iter.hasNext(); ) {
      UtilityEntry utility = (UtilityEntry) iter.next();
      message.utilityFile[num] = utility.getFile();
      message.utilityType[num] = utility.getType();
      message.utilityPosX[num] = utility.getPosition()[0];
      message.utilityPosY[num] = utility.getPosition()[1];
      message.utilityPosZ[num] = utility.getPosition()[2];
      num++;
    }

    // Find the start position if possible
    Point3f startPos;

    // The assignment happens inside the condition. A null result falls through to the fixed
    // default position.
    if ((startPos = StartPositionFinder.find(environment.getFile(), environment.getType(), flightID, app)) != null) {
      message.startPositionX = startPos.getX();
      message.startPositionY = startPos.getY();
      message.startPositionZ = startPos.getZ();
    } else {
      // If no position could be found, use the default
      message.startPositionX = 4.0f;
      message.startPositionY = 0.0f;
      message.startPositionZ = -5.0f;
    }

    return message;
  }

  /**
   * Reads the info of the given message to set the parameters of this configuration.
   *
   * @param message the message to read
   */
  public final void readMessage(SceneDescriptionMessage message) {
    // Replaces the environment and all utilities. Every utility array must be at least as long as
    // utilityFile.
    environment = new SceneEnvironment(message.environmentFile, message.environmentType);
    utilities.clear();

    for (int i = 0; i < message.utilityFile.length; i++) {
      utilities.add(new UtilityEntry(message.utilityFile[i], message.utilityType[i],
          message.utilityPosX[i], message.utilityPosY[i],
          message.utilityPosZ[i]));
    }
  }

  /**
   * Loads all data for this scene into the simulation.
   *
   * @return false if the scene could not be loaded, true otherwise
   */
  public final boolean loadIntoSimulation(MainApp app) {
    // Mark the app as loading
    app.setLoading(true);

    boolean loadedScene = false;

    // Without an environment nothing is loaded and true is returned.
    if (environment != null) {
      // The trimmed name is used for the lookup, but loadScene receives the untrimmed name.
      if (SceneSelector.isSceneName(environment.getFile().trim())) {
        // The environment names a known scene, so load it
        loadedScene = app.loadScene(environment.getFile(), environment.getType(), null, 80, false, null);
      }

      // Utilities are added only after a successful scene load and before finishSceneLoading.
      if (loadedScene) {
        if (utilities != null) {
          for (int i = 0; i < utilities.size(); i++) {
            app.addUtility((UtilityEntry) utilities.get(i));
          }
        }

        // Finish the initialization after the scene has been loaded
        app.finishSceneLoading();
      } else {
        // If scene file could not be loaded, give the user an error information
        String errortext = "The online simulation requires the scene " + environment.getFile() + ",\n which is not available. Install the required file and reconnect.";
        MessageLog.getInstance().showMessage(errortext);
        return false;
      }
    }

    return true;
  }
}
