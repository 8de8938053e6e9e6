/*
 * Builds old and recent log files named by their date, writes one line through GameLog, and checks
 * which files the purge removed.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.assets.FileUtil;
import cn.uc.assets.StringUtil;
import cn.uc.gamesdk.SdkHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first line a process writes purges log files older than their level keeps. */
@RunWith(RobolectricTestRunner.class)
public class LogPurgeTest {

	@Test
	public void oldLogFilesArePurgedByTheDateInTheirNames() {
		SdkHost.setUpContext();
		String dir = AppContext.getString(AppContext.ROOT_DIR_KEY) + "/ucgamesdk/" + SdkHost.GAME_ID + "/logs/";
		// The date in the name lies far in the past, so this debug file must be removed.
		File oldDebug = new File(dir + "debuglog/debug_2000010112.t.log");
		// A warn file eight days old must still be kept, so warn files are kept for more than
		// eight days.
		File weekOldWarn = new File(dir + "warnlog/warn_" + daysAgo(8) + "12.t.log");
		File keptDebug = new File(dir + "debuglog/debug_" + daysAgo(3) + "12.t.log");
		for (File f : new File[] { oldDebug, weekOldWarn, keptDebug }) {
			f.getParentFile().mkdirs();
			FileUtil.writeText(f.getPath(), "x");
		}

		// The purge is triggered by the first line of the process, here at info level, and it also
		// covers the debug and warn files.
		GameLog.info("Cls", "m", "first line");

		assertFalse(oldDebug.exists());
		assertTrue(weekOldWarn.exists());
		assertTrue(keptDebug.exists());
	}

	private static String daysAgo(int days) {
		// The 24L keeps the arithmetic in long. In int, anything past about 24 days exceeds
		// 2,147,483,647 ms and wraps negative.
		return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(
				System.currentTimeMillis() - days * 24L * 3600 * 1000));
	}
}
