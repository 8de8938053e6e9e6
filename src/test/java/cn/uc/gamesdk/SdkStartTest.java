/*
 * Checks that a successful initSDK releases the jars next to the app's files directory, records
 * their hashes and installs SdkDispatcher for the commands. It also checks that verifyJars accepts
 * matching hashes and restores a jar whose content changed. Separate tests cover a null listener
 * and the project name read from the rex config.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import cn.uc.assets.FileUtil;
import cn.uc.assets.IoUtil;
import cn.uc.gamesdk.common.GlobalState;
import cn.uc.gamesdk.common.RexConfReader;
import cn.uc.gamesdk.dexload.DexLoader;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.prefs.LoadedFileCheckStore;
import cn.uc.gamesdk.prefs.SdkPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SdkDispatcher;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

	@Test
	public void initSdkReleasesTheJarsLoadsTheStandInAndAnswersOnTheMainThread() throws Exception {
		// Free space is registered before starting, since without it init answers -100.
		SdkHost.registerFreeSpace();
		SdkHost.Answer<String> answer = SdkHost.start(SdkHost.activity(), null);

		assertEquals(Integer.valueOf(0), answer.code);
		// The answer must be delivered on the main looper, and the init dialog must be closed by
		// then.
		assertTrue(answer.onMainThread);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertSame(SdkDispatcher.getInstance(), DexLoader.getInstance().getDispatcher(Commands.Login));

		// The jars go under the parent of the files directory, not inside it.
		File jars = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "ucgamesdk/jars");
		assertTrue(new File(jars, "entry.xml").isFile());
		String jar = new File(jars, "sdkimpl.jar").getPath();
		String hash = IoUtil.getFileHash(jar);
		// The hash is stored under the bare file name at release time.
		assertEquals(hash, LoadedFileCheckStore.getDecodedValue("sdkimpl.jar"));

		// the recorded hashes pass; a jar whose content changed is released again from the assets
		assertTrue(DexLoader.getInstance().verifyJars(jars.getPath(), ".jar"));
		// Overwriting the jar with "changed" makes its hash differ. verifyJars still returns true,
		// and afterwards the hash is back to the original, so the jar was released again.
		FileUtil.writeText(jar, "changed");
		assertNotEquals(hash, IoUtil.getFileHash(jar));
		assertTrue(DexLoader.getInstance().verifyJars(jars.getPath(), ".jar"));
		assertEquals(hash, IoUtil.getFileHash(jar));
	}

	@Test
	public void initSdkWithoutListenerThrows() {
		try {
			// A null listener, here alongside a null param, makes initSDK throw instead of
			// answering.
			UCGameSDK.defaultSDK().initSDK(SdkHost.activity(), UCLogLevel.DEBUG, true, null, null);
			fail();
		} catch (UCCallbackListenerNullException expected) {
		}
	}

	@Test
	public void rexConfigNamesTheCommonProjectInBothOrientations() {
		// RexConfReader reads through GlobalState.appContext, so that is set first. Both "L" and
		// "P" must name the same project.
		GlobalState.appContext = RuntimeEnvironment.getApplication();
		SdkPreferences.setOrient("L");
		assertEquals("common", RexConfReader.readProjectName());
		SdkPreferences.setOrient("P");
		assertEquals("common", RexConfReader.readProjectName());
	}
}
