/*
 * Sends user-behavior statistic events, each tagged with a persistent "ci" value, a per-session
 * id, an increasing sequence number and a first-launch flag. init() should run first: it opens a
 * session (new id, sequence back to 0), loads or creates the ci and reads the first-launch state;
 * before it runs, events carry an empty session id. The logBehavior overloads decide from
 * enabledFlag and AppContext switches whether to send. Each send runs on a new thread that builds
 * the tag string and hands it to GameLog as an "enter" stat and then an "S" stat for the same
 * behavior name, so GameLog produces one timed record per send.
 */
package cn.uc.gamesdk.log;

import android.os.Environment;

import cn.uc.assets.FileUtil;
import cn.uc.assets.PreferenceUtil;
import cn.uc.assets.StringUtil;

import java.io.File;
import java.util.UUID;

public class BehaviorStat
{
	public static final String statTag = "UCStat";
	private static final String configDirName = "ucgamesdk";
	private static final String configFileName = "config.properties";
	private static final String ciKey = "ci";
	private static final String ciFormat = "ci:%s|csid:%s|sequence:%d|isfirst:%s";
	private static String sessionId = "";
	private static int sequence = 0;
	private static boolean firstLaunch = true;

	private static String ci = "";

	private static String enabledFlag = "";

	/**
	 * Builds <storage root>/ucgamesdk/<gameId>/config.properties; for example root
	 * /storage/emulated/0 and gameId 123 give /storage/emulated/0/ucgamesdk/123/config.properties,
	 * so each game id gets its own ci file.
	 */
	private static String getConfigPath() {
		int gameId = AppContext.getInt("key_gameId");
		return getStorageRoot() + File.separator + configDirName + File.separator + gameId + File.separator + configFileName;
	}

	/**
	 * Uses the external storage directory only when it is mounted and writable, otherwise the
	 * fixed "/sdcard/" path.
	 */
	private static String getStorageRoot()
	{
		String root = "/sdcard/";
		File defaultRootPath = Environment.getExternalStorageDirectory();
		if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && (defaultRootPath.canWrite()))
		{
			return defaultRootPath.getAbsolutePath();
		}
		return root;
	}

	/**
	 * Stores the new random UUID in both preferences and the config file, so later lookups find it
	 * in either place.
	 */
	private static synchronized String generateCi()
	{
		String ci = UUID.randomUUID().toString();

		PreferenceUtil.putString(ciKey, ci);
		FileUtil.writeProperty(getConfigPath(), ciKey, ci);

		GameLog.debug(statTag, "initCI", "ci = " + ci);

		return ci;
	}

	/**
	 * The result is cached in the static ci field, so storage is read only while that field is
	 * still empty; the class-wide lock keeps two sender threads from each generating a different
	 * value.
	 */
	private static synchronized String getCi()
	{
		// Looked up in the config file first, then in preferences, else created
		if (StringUtil.isEmpty(ci)) {
			ci = FileUtil.readProperty(getConfigPath(), ciKey);
			if (StringUtil.isEmpty(ci)) {
				ci = PreferenceUtil.getString(ciKey);
				if (StringUtil.isEmpty(ci)) {
					ci = generateCi();
				} else {
					// A value found only in preferences is copied back to the config file, but
					// only when external storage is mounted and writable.
					File defaultRootPath = Environment.getExternalStorageDirectory();
					if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && 
							(defaultRootPath.canWrite()))
						FileUtil.writeProperty(getConfigPath(), ciKey, ci);
				}
			}
		}
		GameLog.debug(statTag, "getCI", "ci = " + ci);
		return ci;
	}

	/**
	 * Starts a new session with a fresh id and a restarted sequence, so the next event gets number
	 * 1.
	 */
	private static synchronized void resetSession() {
		sessionId = UUID.randomUUID().toString();
		sequence = 0;
	}

	private static synchronized String getSessionId() {
		return sessionId;
	}

	/**
	 * Increments under the class lock so concurrent sender threads never receive the same number.
	 */
	private static synchronized int nextSequence() {
		sequence += 1;
		return sequence;
	}

	private static synchronized void setFirstLaunch(boolean firstLaunch)
	{
		BehaviorStat.firstLaunch = firstLaunch;
	}

	private static synchronized boolean isFirstLaunch() {
		return firstLaunch;
	}

	public static void init() {
		GameLog.debug(statTag, "initUCStat", "初始化统计日志打点设置");
		resetSession();
		getCi();

		// First launch is true exactly when the "cn.uc.gamesdk.si" preference in
		// "cn.uc.gamesdk.pref" is empty.
		String si = PreferenceUtil.getStringFrom("cn.uc.gamesdk.pref", "cn.uc.gamesdk.si");
		if (StringUtil.isEmpty(si))
			setFirstLaunch(true);
		else
			setFirstLaunch(false);
	}

	/**
	 * With enabledFlag "true" only key_using_widget is required; otherwise the forcedEnabled
	 * overload requires both key_open_behaviors_logs and key_using_widget.
	 */
	public static void logBehavior(final String behavior)
	{
		if ("true".equals(enabledFlag)) {
			if (AppContext.getBoolean("key_using_widget"))
				sendBehaviorAsync(behavior);
		}
		else
			logBehavior(behavior, false);
	}

	public static void logBehavior(final String behavior, final GameLog.StatCallback callback)
	{
		if ("true".equals(enabledFlag)) {
			if (AppContext.getBoolean("key_using_widget"))
				sendBehaviorAsync(behavior, callback);
		}
		else
			logBehavior(behavior, callback, false);
	}

	/**
	 * Passing forcedEnabled as true sends regardless of both AppContext switches.
	 */
	public static void logBehavior(final String behavior, final GameLog.StatCallback callback, boolean forcedEnabled)
	{
		if (((AppContext.getBoolean("key_open_behaviors_logs")) && (AppContext.getBoolean("key_using_widget"))) || (forcedEnabled))
			sendBehaviorAsync(behavior, callback);
	}

	private static void sendBehaviorAsync(final String behavior, final GameLog.StatCallback callback)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				// The sequence is drawn inside the thread, so numbers follow thread scheduling
				// rather than call order; e.g. ci "abc", session "s1", sequence 3 and first launch
				// give "ci:abc|csid:s1|sequence:3|isfirst:true".
				String action = String.format(ciFormat, BehaviorStat.getCi(), BehaviorStat.getSessionId(),
						BehaviorStat.nextSequence(), BehaviorStat.isFirstLaunch());

				BehaviorStat.logStartWithCallback(behavior, action, callback);
				// When enabledFlag is "true" the behavior name is also written to the local log at
				// ACTION level.
				if ("true".equals(BehaviorStat.enabledFlag))
					Logger.writeLog(behavior, LogLevel.ACTION);
			}
		}).start();
	}

	public static void logBehavior(final String behavior, boolean forcedEnabled)
	{
		if (((AppContext.getBoolean("key_open_behaviors_logs")) && (AppContext.getBoolean("key_using_widget"))) || (forcedEnabled))
			sendBehaviorAsync(behavior);
	}

	private static void sendBehaviorAsync(final String behavior)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				String action = String.format(ciFormat, BehaviorStat.getCi(), BehaviorStat.getSessionId(),
						BehaviorStat.nextSequence(), BehaviorStat.isFirstLaunch());

				BehaviorStat.logStart(behavior, action);
				if ("true".equals(BehaviorStat.enabledFlag))
					Logger.writeLog(behavior, LogLevel.ACTION);
			}
		}).start();
	}

	/**
	 * "enter" stores the start time and "S" then emits a record spanning it, uploaded at once or
	 * written locally if the upload fails.
	 */
	private static void logStart(String behavior, String params)
	{
		GameLog.statWithUpload(behavior, "enter", params, true);
		GameLog.statWithUpload(behavior, "S", params, true);
	}

	private static void logStartWithCallback(String behavior, String params, GameLog.StatCallback callback)
	{
		// Only the "S" call can reach the callback; the "enter" call just stores the start time.
		GameLog.statWithCallback(behavior, "enter", params, callback);
		GameLog.statWithCallback(behavior, "S", params, callback);
	}
}
