/*
 * Maps file paths to a selected scene and a selected util through two static indices, and answers
 * later lookups from whatever indices were set last. selectSceneForPath is the only writer: it
 * matches the end of a path against known names, sets sceneIndex or utilIndex for some of them and
 * reports whether the path was recognized. getSceneName, getUtilClassPath, getUtilClassSize and
 * getSelectedUtilName read those indices, so they reflect the most recent matching call. Util
 * names are held as byte arrays and rebuilt on each request; the reserved-name checks compare
 * against all five of them.
 */
package net.ZaldeVel.resources;

import org.openmali.vecmath2.Point3f;

public final class SceneSelector
{
	/**
	 * Matches, ignoring case, exactly the two names that getSceneName can return.
	 */
	public static boolean isSceneName(
			String name)
	{
		if (name.equalsIgnoreCase("SkyBox/Dietersdorf/Dietersdorf"))
		{
			return true;
		}
		else if (name.equalsIgnoreCase("Scene3D/Heli-Flying-Field/Heli-Flying-Field"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Only selectSceneForPath sets it, to 0 or 1; any value other than 1 yields the first scene
	 * name.
	 */
	private static int sceneIndex = 0;

	public static String getSceneName()
	{
		if (sceneIndex == 1)
		{
			return "Scene3D/Heli-Flying-Field/Heli-Flying-Field";
		}
		return "SkyBox/Dietersdorf/Dietersdorf";
	}

	public static Point3f getDefaultCameraOffset()
	{
		return new Point3f(0f, 0f, -5f);
	}
	
	/**
	 * Set to 0 through 4 by selectSceneForPath; the util getters fall back to the index 0 entry
	 * for other values, while decodeString exits instead.
	 */
	private static int utilIndex = 0;

	// remembers the util or scene index matching the path as a side effect
	public static boolean selectSceneForPath(
			final String path)
	{
		// Checks run in order, the first match wins and endings are case-sensitive. The training
		// and AR branches accept the path without touching either index, so the earlier selection
		// stays in effect.
		if (path.endsWith("Logo600.xml")
				|| path.endsWith("Logo600.obj"))
		{
			utilIndex = 0;
			return true;
		}
		else if (path.endsWith("AS350B_Ecureuil_FB.xml")
				|| path.endsWith("AS350B_Ecureuil_FB.obj"))
		{
			utilIndex = 1;
			return true;
		}
		else if (path.endsWith("AS350B_Ecureuil.xml")
				|| path.endsWith("AS350B_Ecureuil.obj"))
		{
			utilIndex = 2;
			return true;
		}
		else if (path.endsWith("TRex500.xml")
				|| path.endsWith("TRex500.obj"))
		{
			utilIndex = 3;
			return true;
		}
		else if (path.endsWith("Phantom.xml")
				|| path.endsWith("Phantom.obj"))
		{
			utilIndex = 4;
			return true;
		}
		else if (path.endsWith("Hover-Training.xml"))
		{
			return true;
		}
		else if (path.endsWith("AR_bladestop.xml"))
		{
			return true;
		}
		else if (path.endsWith("AR_inverted.xml"))
		{
			return true;
		}
		else if (path.endsWith("AR_normal.xml"))
		{
			return true;
		}
		else if (path.endsWith("Dietersdorf")
				|| path.endsWith("Dietersdorf.xml"))
		{
			// Reached by the bare name that getSceneName returns as well as by a matching ".xml"
			// file; index 0 selects that same name again.
			sceneIndex = 0;
			return true;
		}
		else if (path.endsWith("Heli-Flying-Field")
				|| path.endsWith("Heli-Flying-Field.xml"))
		{
			sceneIndex = 1;
			return true;
		}
		else if (path.startsWith(ResourcePaths.getFlightsPath()))
		{
			// Any other path under the flights folder is accepted without changing an index; the
			// prefix comes from the current resourcesPath, so it moves if that base is changed.
			return true;
		}
		else
		{
			return false;
		}
	}

	public static String getTempDirectory()
	{
		return "temp/";
	}

	public static String getHelicopterDirectory()
	{
		return "helicopter/";
	}
	
	/**
	 * An index outside 0 to 4 falls back to the index 0 entry.
	 */
	public static String getUtilClassPath()
	{
		switch (utilIndex)
		{
		case 0: return "utils/c.class";
		case 1: return "utils/d.class";
		case 2: return "utils/h.class";
		case 3: return "utils/i.class";
		case 4: return "utils/j.class";
		default: return "utils/c.class";
		}
	}
	
	/**
	 * Returns one fixed value per index, in the same order as getUtilClassPath and with the same
	 * fallback to index 0.
	 */
	public static long getUtilClassSize()
	{
		switch (utilIndex)
		{
		case 0: return 3686784;
		case 1: return 4232407;
		case 2: return 4318980;
		case 3: return 3767289;
		case 4: return 714856;
		default: return 3686784;
		}
	}

	public static String getSelectedUtilName()
	{
		return decodeString(utilIndex);
	}
	
	/**
	 * The arrays are declared again on every call, so the in-place shift below never changes the
	 * data a later call starts from. An index outside 0 to 4 ends the whole process with status 0
	 * instead of returning.
	 */
	private static String decodeString(int utilIndex)
	{
		byte[] text = null;
		
		byte[] firstBytes =
			{ 103, 99, 105, 101, 94, 105, 105, 108, 92, 104, 36, 64,
					98, 89, 96, 38, 31, 30, 28, 56, 90, 81, 88, 30, 23,
					22, 19, 83, 69, 76 };
		
		byte[] secondBytes =
			{ 103, 99, 105, 101, 94, 105, 105, 108, 92, 104, 36, 53, 70,
					37, 38, 32, 49, 77, 50, 79, 96, 92, 78, 93, 80, 82,
					68, 42, 37, 17, 34, 51, 18, 19, 13, 30, 58, 31, 60,
					77, 73, 59, 74, 61, 63, 49, 23, 18, -3, 61, 47, 54 };
		
		byte[] thirdBytes =
			{ 103, 99, 105, 101, 94, 105, 105, 108, 92, 104, 36, 53, 70,
					37, 38, 32, 49, 77, 50, 79, 96, 92, 78, 93, 80, 82,
					20, 37, 54, 21, 22, 16, 33, 61, 34, 63, 80, 76, 62,
					77, 64, 66, 3, 67, 53, 60 };
		
		byte[] fourthBytes =
			{ 103, 99, 105, 101, 94, 105, 105, 108, 92, 104, 36, 72, 69,
					87, 105, 37, 31, 30, 28, 64, 61, 79, 97, 29, 23, 22,
					19, 83, 69, 76 };
		
		byte[] fifthBytes =
			{ 103, 99, 105, 101, 94, 105, 105, 108, 92, 104, 36, 68, 91,
					83, 95, 100, 94, 91, 28, 60, 83, 75, 87, 92, 86, 83,
					19, 83, 69, 76 };
		
		switch (utilIndex)
		{
		case 0:
			text = firstBytes;
			break;
		case 1:
			text = secondBytes;
			break;
		case 2:
			text = thirdBytes;
			break;
		case 3:
			text = fourthBytes;
			break;
		case 4:
			text = fifthBytes;
			break;
		default:
			System.exit(0);
		}
		
		// each byte is shifted by its position plus one
		for(int i = 0; i < text.length; i++) {
			text[i] = (byte) (text[i] + (i + 1));
		} 
		
		// The bytes become characters through the platform default charset.
		return new String(text);
	}

	/**
	 * Compares, ignoring case, against all five strings from decodeString and rebuilds them on
	 * every call.
	 */
	public static boolean isReservedName(
			final String name)
	{
		final String[] reservedNames =
			{
					decodeString(0),
					decodeString(1),
					decodeString(2),
					decodeString(3),
					decodeString(4)
			};
		for (final String reservedName: reservedNames)
		{
			if (name.equalsIgnoreCase(reservedName))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Always gives the opposite answer to isReservedName for the same name.
	 */
	public static boolean isNotReservedName(
			final String name)
	{
		final String[] reservedNames =
			{
					decodeString(0),
					decodeString(1),
					decodeString(2),
					decodeString(3),
					decodeString(4)
			};
		for (final String reservedName: reservedNames)
		{
			if (name.equalsIgnoreCase(reservedName))
			{
				return false;
			}
		}
		return true;
	}
}
