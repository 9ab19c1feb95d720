/*
 * Lists the fixed names of three XML configuration files as one shared public array.
 */
package net.ZaldeVel.resources;

public final class ConfigFileNames
{
	public static final String[] configFileNames =
		{
			"error.xml",
			"CameraSettings.xml",
			"CameraSettings2.xml"
		};
}
