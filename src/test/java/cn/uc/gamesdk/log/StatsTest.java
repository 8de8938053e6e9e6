/*
 * Exercises the SDK's statistics logging: timed records made by an enter call followed by a label,
 * uploads sent to a local SdkServer, flushes that close open timings, and behaviour records that
 * carry a client id, session and sequence number. Each test gets a fresh SDK context, external
 * storage reported as mounted, and a new server whose host the SDK's requests are pointed at. The
 * server is stopped after each test. Results are read back from two places: the text of the "stat"
 * log through SdkHost.log, and the lines the server received.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.uc.assets.FileUtil;
import cn.uc.assets.PreferenceUtil;
import cn.uc.gamesdk.SdkHost;
import cn.uc.gamesdk.request.ServerUrls;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		SdkHost.setUpContext();
		// The behaviour test reads config.properties from external storage, so the storage must be
		// reported as mounted before any stat code runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new SdkServer();
		// Points the SDK's request host at the local server, so that uploads show up in
		// server.getLogs().
		ServerUrls.setCustomHost(server.getHost());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Counts the non-overlapping matches of regex in text, which lets a test prove that a record
	 * was written exactly once.
	 */
	private static int count(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}

	/**
	 * Polls done every 10 ms for up to 500 tries, about five seconds. It then asserts done one
	 * last time, so a timeout fails the test instead of passing silently.
	 */
	private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	@Test
	public void anEnterThenALabelWritesOneTimedRecord() {
		// The S label closes the timing opened by enter, which writes one record. The later F
		// label finds no open timing and writes nothing, as the assertFalse below shows.
		GameLog.statNow("login", "enter", "");
		GameLog.statNow("login", "S", "ok");
		GameLog.statNow("login", "F", "again");
		// logZeroStat writes its record at once with all three numbers set to zero, and it needs
		// no enter call first.
		GameLog.logZeroStat("zero", "S", "z");
		String stat = SdkHost.log("stat");
		// Matches login and label S, then two positive integers, then 0, then the message ok,
		// ended by CRLF.
		assertEquals(1, count(stat, "`login`S`[1-9]\\d*`[1-9]\\d*`0`ok\r\n"));
		assertFalse(stat.contains("login`F`"));
		assertTrue(stat.contains("`zero`S`0`0`0`z\r\n"));
	}

	@Test
	public void uploadsReachTheServerAndAFailedOneIsWrittenToTheStatLog() throws Exception {
		// With the flag true, records are uploaded. The A label after enter sends the error text
		// to the server, where it appears as msg:load failed.
		GameLog.logStat("dexSDKInit", "enter", "", true);
		GameLog.logStat("dexSDKInit", "A", "load failed", true);
		final boolean[] answered = new boolean[2];
		GameLog.statWithCallback("cb", "enter", "", null);
		GameLog.statWithCallback("cb", "S", "", new GameLog.StatCallback() {
			public void onSuccess() {
				answered[0] = true;
			}

			public void onFailure() {
				answered[1] = true;
			}
		});
		// Two server lines are expected, the dexSDKInit record and the cb record, and onSuccess
		// must also have run.
		waitUntil(() -> server.getLogs().size() == 2 && answered[0]);
		List<String> logs = server.getLogs();
		assertTrue(String.join("", logs).contains("dexSDKInit`A`"));
		assertTrue(String.join("", logs).contains("`msg:load failed\r\n"));
		assertFalse(answered[1]);
		// An upload that succeeded leaves nothing in the local stat log.
		assertFalse(SdkHost.log("stat").contains("dexSDKInit"));

		// With the server stopped the upload cannot succeed, so the offline record must show up in
		// the local stat log instead.
		server.stop();
		GameLog.statWithUpload("offline", "enter", "", true);
		GameLog.statWithUpload("offline", "S", "kept", true);
		waitUntil(() -> SdkHost.log("stat").contains("`offline`S`"));
	}

	@Test
	public void flushesCloseTheOpenTimingsTheySelect() {
		GameLog.statNow("plain", "enter", "");
		GameLog.logCost("net", "req", "enter", "");
		GameLog.statNow("page.home", "enter", "");

		// flushCostStats closes only the timing opened by logCost, writing it as cost-net.req with
		// label cost. The plain and page.home timings stay open.
		GameLog.flushCostStats();
		String stat = SdkHost.log("stat");
		assertTrue(stat.contains("`cost-net.req`cost`"));
		assertFalse(stat.contains("plain") || stat.contains("page.home"));

		// logPageClose closes the page.home timing and writes it with label close.
		GameLog.logPageClose();
		assertTrue(SdkHost.log("stat").contains("`page.home`close`"));

		// flushStats closes the remaining plain timing with label K. The second call finds nothing
		// left open, so each record is counted once below.
		GameLog.flushStats();
		GameLog.flushStats();
		stat = SdkHost.log("stat");
		// A K record has a positive first number, then 0, then 0, then an empty message.
		assertEquals(1, count(stat, "`plain`K`[1-9]\\d*`0`0`\r\n"));
		assertEquals(1, count(stat, "cost-net.req"));
	}

	@Test
	public void behaviorRecordsCarryTheClientIdSessionAndSequence() throws Exception {
		// Each init starts a session. The second init below must start a new one and restart the
		// sequence.
		BehaviorStat.init();
		BehaviorStat.logBehavior("open", true);
		// Each upload is awaited before the next call, so the order of server lines matches the
		// order of calls.
		waitUntil(() -> server.getLogs().size() == 1);
		BehaviorStat.logBehavior("close", true);
		waitUntil(() -> server.getLogs().size() == 2);
		BehaviorStat.init();
		BehaviorStat.logBehavior("reopen", true);
		waitUntil(() -> server.getLogs().size() == 3);

		// Captures the behaviour name, ci, csid and sequence from an uploaded line.
		Pattern record = Pattern.compile("`(\\w+)`S`.*`ci:([\\w-]+)\\|csid:([\\w-]+)\\|sequence:(\\d+)\\|isfirst:true");
		String[][] parts = new String[3][];
		for (int i = 0; i < 3; i++) {
			Matcher m = record.matcher(server.getLogs().get(i));
			assertTrue(server.getLogs().get(i), m.find());
			parts[i] = new String[] { m.group(1), m.group(2), m.group(3), m.group(4) };
		}
		// The client id is kept both in preferences and in this game's config.properties on
		// external storage, and the two copies must agree.
		String ci = PreferenceUtil.getString("ci");
		assertEquals(ci, FileUtil.readProperty(Environment.getExternalStorageDirectory()
				+ "/ucgamesdk/" + SdkHost.GAME_ID + "/config.properties", "ci"));
		for (String[] p : parts) {
			assertEquals(ci, p[1]);
		}
		assertEquals("open", parts[0][0]);
		// Within one session the sequence runs 1, then 2. After init it is back to 1 under a
		// different csid.
		assertEquals("1", parts[0][3]);
		assertEquals("2", parts[1][3]);
		assertEquals(parts[0][2], parts[1][2]);
		assertEquals("1", parts[2][3]);
		assertNotEquals(parts[0][2], parts[2][2]);
	}
}
