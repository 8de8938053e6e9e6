/*
 * Checks where GameLog writes lines and in what form. setUp gives the services their context and
 * storage root, sets the DEBUG level and mounts external storage. The tests then check line layout
 * and file naming, dropping of lines below the set level, and the switch of error, update and stat
 * lines into app storage when no card is mounted.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;
import cn.uc.gamesdk.SdkHost;
import cn.uc.gamesdk.UCLogLevel;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {
	private String root;

	@Before
	public void setUp() {
		SdkHost.setUpContext();
		root = AppContext.getString(AppContext.ROOT_DIR_KEY);
		GameLog.writeLine("t");
		GameLog.setLevel(UCLogLevel.DEBUG);
		// Mounted storage is the default here; the no-card test overrides it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void linesLandInTheLevelsFileWithTheirTime() {
		GameLog.debug("Cls", "method", "hello");
		// The file name holds the level and the time down to the hour, so there is one file per
		// hour. In SimpleDateFormat, kk counts hours from 1 to 24.
		File file = new File(root + "/ucgamesdk/" + SdkHost.GAME_ID + "/logs/debuglog/debug_"
				+ StringUtil.formatCurrentTime("yyyyMMddkk") + ".t.log");
		String text = IoUtil.readText(file);
		// The whole file must be exactly one line: a millisecond timestamp, then class, method and
		// message separated by backticks, ending with CRLF.
		assertTrue(text, text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}`Cls`method`hello\r\n"));
	}

	@Test
	public void linesBelowTheLevelSetAreDropped() {
		// At ERROR, debug and warn lines are dropped and the error line is still written.
		GameLog.setLevel(UCLogLevel.ERROR);
		GameLog.debug("Cls", "m", "quiet debug");
		GameLog.warn("Cls", "m", "quiet warn");
		GameLog.error("Cls", "m", "io", "loud error", null, 2, "sdk_3.4.7");
		// Lowering the level to WARN lets the next warn line through.
		GameLog.setLevel(UCLogLevel.WARN);
		GameLog.warn("Cls", "m", "loud warn");
		assertFalse(SdkHost.log("debug").contains("quiet"));
		assertFalse(SdkHost.log("warn").contains("quiet"));
		assertTrue(SdkHost.log("warn").contains("loud warn"));
		// Error lines go to the "err" directory. The line holds class, method, 0 and the 2 passed
		// in, before the "io" argument.
		assertTrue(SdkHost.log("err").contains("Cls`m`0`2`io`"));
	}

	@Test
	public void withoutSdCardErrorUpdateAndStatGoInsideAppStorage() {
		// With the card removed, error, update and stat files go directly under the storage root,
		// while debug lines stay in their usual directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GameLog.error("Cls", "m", "io", "no card", null, 2, "sdk_3.4.7");
		GameLog.update("Cls", "m", "new version");
		GameLog.logZeroStat("page", "S", "");
		GameLog.debug("Cls", "m", "stays");
		assertTrue(read(root + "/errlog").contains("no card"));
		assertTrue(read(root + "/updatelog").contains("new version"));
		// logZeroStat("page", "S", "") writes "page`S`0`0`0`".
		assertTrue(read(root + "/statlog").contains("page`S`0`0`0`"));
		assertTrue(SdkHost.log("debug").contains("stays"));
		// Nothing reaches the err directory under logs while the card is missing.
		assertEquals("", SdkHost.log("err"));
	}

	private static String read(String dir) {
		File[] files = new File(dir).listFiles();
		// Each of these directories must hold exactly one file.
		assertEquals(1, files.length);
		return IoUtil.readText(files[0]);
	}
}
