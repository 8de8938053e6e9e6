/*
 * Formats SDK log lines, writes them through Logger and echoes them to logcat under the
 * "UCGameSdk" tag, and records timed statistics. Plain logs become backtick-separated
 * cls`method`msg lines with any exception's stack trace appended; debug, warn and error are
 * filtered by the current level, while info and update are not. Statistics pair up through a
 * per-key start time kept by Logger: a call with label "enter" stores the start, and a later label
 * for the same key emits cls`label`start`time`ucid`msg, either written locally or posted to the
 * server on a new thread with local writing as the fallback. The dump methods close out every
 * started key whose name matches a prefix.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

import cn.uc.gamesdk.request.LogEntry;
import cn.uc.gamesdk.request.SdkHttpWorker;
import cn.uc.gamesdk.request.SdkResponse;
import cn.uc.gamesdk.request.ServerUrls;
import cn.uc.assets.Base64Codec;
import cn.uc.assets.StringUtil;
import cn.uc.gamesdk.UCLogLevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

public final class GameLog
{
	private static final String sdkTag = "UCGameSdk";

	private static final String logTag = "UCLog";

	/**
	 * Filtering compares enum ordinals, so the declared order of the UCLogLevel constants decides
	 * what is dropped; it starts at DEBUG.
	 */
	private static UCLogLevel level = UCLogLevel.DEBUG;

	/**
	 * Only sets Logger's log suffix; nothing is written here.
	 */
	public static void writeLine(String line)
	{
		Logger.setLogSuffix(line);
	}

	public static void setLevel(UCLogLevel mLevel)
	{
		level = mLevel;
	}

	public static void debug(String cls, String method, String msg)
	{
		debug(cls, method, msg, null);
	}

	/**
	 * Dropped when the current level's ordinal is below DEBUG's; the same test against WARN and
	 * ERROR guards warn and error.
	 */
	public static void debug(String cls, String method, String msg, Exception e)
	{
		if (level.ordinal() < UCLogLevel.DEBUG.ordinal()) {
			return;
		}
		log(LogLevel.DEBUG, cls, method, msg, e);
	}

	public static void info(String cls, String method, String msg)
	{
		log(LogLevel.INFO, cls, method, msg, null);
	}

	public static void warn(String cls, String method, String msg)
	{
		warn(cls, method, msg, null);
	}

	public static void warn(String cls, String method, String msg, Exception e)
	{
		if (level.ordinal() < UCLogLevel.WARN.ordinal()) {
			return;
		}
		log(LogLevel.WARN, cls, method, msg, e);
	}

	public static void error(String cls, String method, String extentName, String templateId, Exception e, int ucid, String msg)
	{
		if (level.ordinal() < UCLogLevel.ERROR.ordinal()) {
			return;
		}
		reportError(cls, method, extentName, templateId, e, ucid, msg);
	}

	/**
	 * The stack trace is appended to templateId, not msg, and the record is
	 * cls`method`fucid`ucid`extentName`s`templateId`msg, where fucid comes from AppContext
	 * key_ucid and ucid is the caller's value; null text fields become empty, but msg is formatted
	 * as given.
	 */
	private static void reportError(String cls, String method, String extentName, String templateId, Exception e, int ucid, String msg)
	{
		if (e != null) {
			if (!StringUtil.isBlank(templateId))
				templateId = templateId + "\r\n" + stackTraceToString(e);
			else {
				templateId = stackTraceToString(e);
			}
		}

		int fucid = AppContext.getInt("key_ucid");
		String s = Base64Codec.getInfo();
		if (cls == null) {
			cls = "";
		}
		if (method == null) {
			method = "";
		}
		if (extentName == null) {
			extentName = "";
		}
		if (s == null) {
			s = "";
		}
		if (templateId == null) {
			templateId = "";
		}
		// Line breaks are flattened so the record stays on one log line
		String log = String.format("%s`%s`%d`%d`%s`%s`%s`%s", cls, method, fucid, ucid,
				extentName, s, templateId.replace("\n", "<br>").replace("\r", ""), msg);
		Logger.writeLog(log, LogLevel.ERROR);
		// Logcat receives only templateId, with its original line breaks, not the full record.
		printToLogcat(LogLevel.ERROR, templateId);
	}

	public static void update(String cls, String method, String msg)
	{
		log(LogLevel.UPDATE, cls, method, msg, null);
	}

	/**
	 * With an exception, a null or blank msg becomes just the stack trace; a null msg without one
	 * is formatted as the text "null".
	 */
	private static void log(LogLevel level, String cls, String method, String msg, Exception e)
	{
		if (e != null) {
			if (!StringUtil.isBlank(msg))
				msg = msg + "\r\n" + stackTraceToString(e);
			else {
				msg = stackTraceToString(e);
			}
		}

		if (cls == null) {
			cls = "";
		}
		if (method == null) {
			method = "";
		}

		String log = String.format("%s`%s`%s", cls, method, msg);

		Logger.writeLog(log, level);
		printToLogcat(level, log);
	}

	/**
	 * Wraps msg as "msg:<msg>" and goes through recordAndFlush, so a non-enter label also resets
	 * the key's start time.
	 */
	public static void logStat(String cls, String label, String msg, boolean upload)
	{
		GameLog.recordAndFlush(cls, label, String.format("msg:%s", msg), upload, System.currentTimeMillis());
	}

	public static void statNow(String cls, String label, String msg)
	{
		statAt(cls, label, msg, System.currentTimeMillis());
	}

	/**
	 * Never uploads; a non-enter label is written locally and the key's start time is reset.
	 */
	public static void statAt(String cls, String label, String msg, long time)
	{
		recordAndFlush(cls, label, msg, false, time);
	}

	public static void statWithUpload(String cls, String label, String msg, boolean upload)
	{
		recordStat(cls, label, msg, upload, System.currentTimeMillis());
	}

	public static void statWithCallback(String cls, String label, String msg, StatCallback callback)
	{
		recordStatAsync(cls, label, msg, System.currentTimeMillis(), callback);
	}

	/**
	 * Unlike recordAndFlush it does not reset the start time, so several labels can be reported
	 * against one "enter"; labels for a key with no start time are dropped without output.
	 */
	private static void recordStat(final String cls, final String label, final String msg, boolean upload, long time)
	{
		if (label.equals("enter"))
			Logger.setTimestamp(cls, System.currentTimeMillis());
		else if (Logger.isTimestampSet(cls))
		{
			final int ucid = AppContext.getInt("key_ucid");
			final String statlog = String.format("%s`%s`%d`%d`%d`%s", cls, label,
					Logger.getTimestamp(cls), time, ucid, msg);
			if (upload) {
				final String content = Logger.formatLogLine(statlog, LogLevel.STAT);

				new Thread(new Runnable()
				{
					public void run()
					{
						SdkResponse sdkResponse = GameLog.postLog(content, 2, 2);
						if (sdkResponse.isSuccess())
							GameLog.debug(logTag, "stat", "statlog 上传成功");
						else {
							GameLog.debug(logTag, "stat", "日志即时上传失败，写入日志文件");
							Logger.writeLog(statlog, LogLevel.STAT);
						}
					}
				}).start();
			}
			else {
				Logger.writeLog(statlog, LogLevel.STAT);
			}

			// Printed right away, without waiting for the upload outcome.
			printToLogcat(LogLevel.STAT, statlog);
		}
	}

	/**
	 * Always uploads; the callback receives onSuccess or onFailure on the upload thread, and
	 * neither is called for "enter" or for a key without a start time.
	 */
	private static void recordStatAsync(String cls, String label, String msg, long time, final StatCallback callback)
	{
		if (label.equals("enter")) {
			Logger.setTimestamp(cls, System.currentTimeMillis());
		} else if (Logger.isTimestampSet(cls))
		{
			final int ucid = AppContext.getInt("key_ucid");
			final String statlog = String.format("%s`%s`%d`%d`%d`%s", cls, label,
					Logger.getTimestamp(cls), time, ucid, msg);
			final String content = Logger.formatLogLine(statlog, LogLevel.STAT);

			new Thread(new Runnable() {
				public void run() {
					SdkResponse sdkResponse = GameLog.postLog(content, 2, 2);
					if (sdkResponse.isSuccess()) {
						GameLog.debug(logTag, "stat", "statlog 上传成功");
						callback.onSuccess();
					} else {
						GameLog.debug(logTag, "stat", "日志即时上传失败，写入日志文件");
						Logger.writeLog(statlog, LogLevel.STAT);
						callback.onFailure();
					}
				}
			}).start();

			printToLogcat(LogLevel.STAT, statlog);
		}
	}

	/**
	 * After emitting a record it calls Logger.resetTimestamp for the key, which the two private
	 * stat methods above do not.
	 */
	public static void recordAndFlush(String cls, String label, String msg, boolean upload, long time)
	{
		if (label.equals("enter")) {
			Logger.setTimestamp(cls, System.currentTimeMillis());
		} else if (Logger.isTimestampSet(cls))
		{
			final int ucid = AppContext.getInt("key_ucid");
			final String statlog = String.format("%s`%s`%d`%d`%d`%s", cls, label,
					Logger.getTimestamp(cls), time, ucid, msg);
			if (upload) {
				final String content = Logger.formatLogLine(statlog, LogLevel.STAT);

				new Thread(new Runnable()
				{
					public void run()
					{
						SdkResponse sdkResponse = GameLog.postLog(content, 2, 2);
						if (sdkResponse.isSuccess())
							GameLog.debug(logTag, "stat", "statlog 上传成功");
						else {
							GameLog.debug(logTag, "stat", "日志即时上传失败，写入日志文件");
							Logger.writeLog(statlog, LogLevel.STAT);
						}
					}
				}).start();
			}
			else {
				Logger.writeLog(statlog, LogLevel.STAT);
			}

			printToLogcat(LogLevel.STAT, statlog);

			Logger.resetTimestamp(cls);
		}
	}

	public static SdkResponse postLog(String content, int logType)
	{
		return postLog(content, logType, 1);
	}

	/**
	 * Stat uploads pass 2 for both log type and content type. The two-argument form passes content
	 * type 1.
	 */
	public static SdkResponse postLog(String content, int logType, int contentType)
	{
		// Posts the entry under the "system.sdklog" method to ServerUrls' host URL, together with
		// AppContext's key_mve string.
		LogEntry logData = new LogEntry();
		logData.setContent(content);
		logData.setLogType(logType);
		logData.setContentType(contentType);
		String url = ServerUrls.getHostUrl();
		return SdkHttpWorker.postRequest(url, "system.sdklog", logData, AppContext.getString("key_mve"));
	}

	/**
	 * Writes a stat record with start and time both 0; it needs no prior "enter" and never
	 * uploads.
	 */
	public static void logZeroStat(String cls, String label, String msg)
	{
		int ucid = AppContext.getInt("key_ucid");
		String statlog = String.format("%s`%s`%d`%d`%d`%s", cls, label, 0, 0, ucid, msg);
		Logger.writeLog(statlog, LogLevel.STAT);
		printToLogcat(LogLevel.STAT, statlog);
	}

	/**
	 * Keys get a "cost-" prefix, e.g. type "net" and cls "login" give "cost-net.login", which is
	 * what flushCostStats selects.
	 */
	public static void logCost(String type, String cls, String label, String msg)
	{
		statNow("cost-" + type + "." + cls, label, msg);
	}

	/**
	 * An empty prefix matches every started key, and each is written with label "K" and time 0.
	 */
	public static void flushStats()
	{
		dumpStatLogs("", "K", 0L);
	}

	/**
	 * Closes out keys starting with "page." using label "close" and the current time.
	 */
	public static void logPageClose()
	{
		dumpStatLogs("page.", "close", System.currentTimeMillis());
	}

	public static void flushCostStats()
	{
		dumpStatLogs("cost-", "cost", System.currentTimeMillis());
	}

	/**
	 * For each AppContext.timestamps entry with a positive start, statAt writes a record through
	 * recordAndFlush; e.g. prefix "cost-" selects "cost-net.login" but skips "page.main". Any
	 * exception ends the loop and is logged as a warning.
	 */
	private static synchronized void dumpStatLogs(String prefix, String label, long time)
	{
		try {
			for (Map.Entry<String, Long> pair : AppContext.timestamps.entrySet()) {
				String cls = pair.getKey();
				// Only started entries are written; an empty prefix selects all of them
				if ((pair.getValue() <= 0L) || (prefix == null) || (
						(prefix.length() <= 0) || (!cls.startsWith(prefix))) && 
						(prefix.length() != 0)) continue;
				statAt(cls, label, "", time);
				Logger.resetTimestamp(cls);
			}
		}
		catch (Exception e) {
			warn(logTag, "dumpStatLogs", "", e);
		}
	}

	/**
	 * INFO, STAT and UPDATE share info priority; a level with no case, such as ACTION, prints
	 * nothing.
	 */
	private static void printToLogcat(LogLevel level, String msg)
	{
		switch (level) {
		case DEBUG:
			Log.d(sdkTag, msg);
			break;
		case ERROR:
			Log.e(sdkTag, msg);
			break;
		case INFO:
		case STAT:
		case UPDATE:
			Log.i(sdkTag, msg);
			break;
		case WARN:
			Log.w(sdkTag, msg);
			break;
		}
	}

	/**
	 * Captures the full printStackTrace output, including any causes, as one string.
	 */
	private static String stackTraceToString(Exception e) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(out));
		return out.toString();
	}

	/**
	 * Receives the outcome of an immediate stat upload started by statWithCallback, on the upload
	 * thread.
	 */
	public static interface StatCallback
	{
		public void onSuccess();

		public void onFailure();
	}
}
