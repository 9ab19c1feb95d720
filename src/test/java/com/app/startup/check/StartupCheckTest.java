/*
 * Checks that StartupCheck.check fails while the user files path lies under a plain file, and
 * passes once it points into the writable temporary folder; init runs again after each path
 * change.
 */
package com.app.startup.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.ZaldeVel.resources.ResourcePaths;

public class StartupCheckTest
{
	@Rule
	public TemporaryFolder	tmp	= new TemporaryFolder();

	@Test
	public void failsWhenDataFolderCannotBeMade() throws Exception
	{
		// The user files path is global state, so the old value is kept here and put back in
		// finally.
		final String oldPath = ResourcePaths.getUserFilesPath();
		try
		{
			// a plain file where the data folder's parent should be: no folder can be made there
			final File blocked = tmp.newFile("blocked");
			ResourcePaths.setUserFilesPath(new File(blocked, "files").getPath());
			StartupCheck.init();
			assertFalse(StartupCheck.check(null));
			ResourcePaths.setUserFilesPath(tmp.getRoot().getPath() + "/files");
			StartupCheck.init();
			assertTrue(StartupCheck.check(null));
		}
		finally
		{
			ResourcePaths.setUserFilesPath(oldPath);
		}
	}
}
