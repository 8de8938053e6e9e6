/*
 * Appends timestamped lines to per-level log files under the root directory stored in AppContext.
 * It chooses an SD-card-style or internal path by level and card state, and names files by hour or
 * minute. writeLog runs the steps in order: prune old files once, resolve the directory, create
 * it, build the file name, then append. The first writeLog call deletes files older than each
 * level's retention period. The class also keeps named long timestamps in AppContext.timestamps.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

import cn.uc.assets.IoUtil;
import cn.uc.assets.StorageUtil;
import cn.uc.assets.StringUtil;

public class Logger
{
	private static final String FILTER_CONFIG_PATH = "ucgamesdk/config/statcost_filter.ini";
	/**
	 * 关键环节统计忽略列表文件路径
	 */
	private static final String FILTER_ASSET_PATH = "conf/statcost_filter.ini";

	/**
	 * 外置SD卡错误日志目录路径格式化字符串
	 */
	private static final String SDCARD_ERROR_PATH_FORMAT = "%s/ucgamesdk/%d/logs/errlog";
	/**
	 * 外置SD卡警告日志目录路径格式化字符串
	 */
	private static final String SDCARD_WARN_PATH_FORMAT = "%s/ucgamesdk/%d/logs/warnlog";
	/**
	 * 外置SD卡调试日志目录路径格式化字符串
	 */
	private static final String SDCARD_DEBUG_PATH_FORMAT = "%s/ucgamesdk/%d/logs/debuglog";
	/**
	 * 外置SD卡动作日志目录路径格式化字符串
	 */
	private static final String SDCARD_ACTION_PATH_FORMAT = "%s/ucgamesdk/%d/logs/actionlog";
	/**
	 * 外置SD卡版本更新日志目录路径格式化字符串
	 */
	private static final String SDCARD_UPDATE_PATH_FORMAT = "%s/ucgamesdk/%d/logs/updatelog";
	/**
	 * 外置SD卡统计日志目录路径格式化字符串
	 */
	private static final String SDCARD_STAT_PATH_FORMAT = "%s/ucgamesdk/%d/logs/statlog";

	/**
	 * 内置应用程序数据错误日志目录路径格式化字符串
	 */
	private static final String INTERNAL_ERROR_PATH_FORMAT = "%s/errlog";

	/**
	 * 内置应用程序数据版本更新目录路径格式化字符串
	 */
	private static final String INTERNAL_UPDATE_PATH_FORMAT = "%s/updatelog";
	/**
	 * 内置应用程序数据统计日志目录路径格式化字符串
	 */
	private static final String INTERNAL_STAT_PATH_FORMAT = "%s/statlog";

	private static final String TAG = "Logger";

	// 是否已初始化文件夹
	private static boolean dirsPrepared = false;

	// 关键环节统计忽略列表是否已读取
	private static boolean filterLoaded = false;

	// 日志文件后缀
	private static String logSuffix = "test";

	// 关键环节统计忽略列表读取是否有错
	private static boolean filterError = false;

	/**
	 * Retention rules read only by initLogDirs: keep days per level, and whether the internal
	 * directory is pruned too.
	 */
	private static ArrayList<LogConfig> logConfigs = new ArrayList<LogConfig>();

	// 设置日志文件后缀
	public static void setLogSuffix(String suffix)
	{
		// Affects every file name built afterwards. The default gives names ending in ".test.log".
		logSuffix = suffix;
	}

	/**
	 * 设置日志参数
	 */
	static
	{
		// DEBUG files are kept 7 days, WARN 15, and ERROR, UPDATE and STAT 30, with their internal
		// directories pruned as well. ACTION has no entry, so its directory is not pruned here.
		// INFO shares the debug directory.
		logConfigs.add(new LogConfig(LogLevel.DEBUG, 7, false));
		logConfigs.add(new LogConfig(LogLevel.WARN, 15, false));
		logConfigs.add(new LogConfig(LogLevel.ERROR, 30, true));
		logConfigs.add(new LogConfig(LogLevel.UPDATE, 30, true));
		logConfigs.add(new LogConfig(LogLevel.STAT, 30, true));

	}

	/**
	 * 写日志到文件
	 * 
	 * @param logs
	 */
	public static void writeLog(final String logs, final LogLevel level)
	{
		// Prunes old files on the first call only, and later calls return at once.
		initLogDirs(); // 初始化目录（管理相关参数和值封装在LogConfig类）

		// Loading the filter list is attempted only while filterError is set.
		if (filterError)
		{
			loadFilterList(); // 加载关键环节异常时忽略的列表
		}

		String logDir = resolveLogDir(level); // 解析日志目录路径

		// A null directory means buildLogPath has no case for this level, and nothing is written.
		if (logDir != null)
		{
			File file = new File(logDir);

			if (!file.exists())
			{
				// Missing directories are created first, because RandomAccessFile in "rw" mode
				// creates the file but not its parent directories.
				file.mkdirs();
			}

			String filename = buildLogFileName(level); // 创建日志文件名

			RandomAccessFile fileWriter = null;

			try
			{
				fileWriter = new RandomAccessFile(logDir + "/" + filename, "rw");
				// Seeking to the current length turns each write into an append, so repeated calls
				// within the same hour (or minute) add lines to one file.
				long fileLength = fileWriter.length();
				fileWriter.seek(fileLength);

				fileWriter.write(formatLogLine(logs, level).getBytes());
			}
			catch (Exception e)
			{
				// Write failures are only printed. The line is dropped and the caller is not told.
				e.printStackTrace();
			}
			finally
			{
				if (fileWriter != null)
				{
					try
					{
						fileWriter.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	}

	public static String formatLogLine(String logs, LogLevel logLevel)
	{
		StringBuffer buffer = new StringBuffer();
		// Each line has the form "<time>`<message>\r\n", with a backtick separating the time from
		// the text.
		String time = StringUtil.formatCurrentTime("yyyy-MM-dd kk:mm:ss.SSS");
		buffer.append(time + "`");
		buffer.append(logs + "\r\n");
		return buffer.toString();
	}

	/**
	 * 解析日志目录路径
	 * 
	 * @param level
	 *            日志级别
	 * @return 解析完成的绝对路径
	 */
	private static String resolveLogDir(LogLevel level)
	{
		LogLocation location = LogLocation.SDCARD;

		// Only ERROR, UPDATE and STAT switch to internal storage, and only when the SD card is
		// unavailable. Every other level keeps the SD card format even then.
		if ((level == LogLevel.ERROR || level == LogLevel.UPDATE || level == LogLevel.STAT)
		        && !StorageUtil.isSdcardAvailable())
		{
			// 文件必须内置且SD卡不可用
			location = LogLocation.INTERNAL;
		}

		return buildLogPath(level, location);
	}

	/**
	 * 构造日志目录路径
	 * 
	 * @param level
	 *            日志级别
	 * @return 未知日志格式：null
	 */
	public static String buildLogPath(LogLevel level, LogLocation location)
	{
		String path = null;
		// getString and getInt never return null. With root "/r" and game id 5, WARN gives
		// "/r/ucgamesdk/5/logs/warnlog", while ERROR on internal storage gives "/r/errlog".
		String rootPath = AppContext.getString(AppContext.ROOT_DIR_KEY);
		int gameId = AppContext.getInt(AppContext.GAME_ID_KEY);

		if (rootPath != null)
		{
			switch (level)
			{
				// INFO writes into the same debuglog directory as DEBUG.
				case INFO:
					path = String.format(SDCARD_DEBUG_PATH_FORMAT, rootPath,
					        gameId);
					break;
				case ACTION:
					path = String.format(SDCARD_ACTION_PATH_FORMAT, rootPath,
					        gameId);
					break;
				case DEBUG:
					path = String.format(SDCARD_DEBUG_PATH_FORMAT, rootPath,
					        gameId);
					break;
				case WARN:
					path = String.format(SDCARD_WARN_PATH_FORMAT, rootPath,
					        gameId);
					break;
				case ERROR:
					if (location == LogLocation.SDCARD)
						path = String.format(SDCARD_ERROR_PATH_FORMAT,
						        rootPath, gameId);
					else
						path = String.format(INTERNAL_ERROR_PATH_FORMAT,
						        rootPath);
					break;
				case UPDATE:
					if (location == LogLocation.SDCARD)
						path = String.format(SDCARD_UPDATE_PATH_FORMAT,
						        rootPath, gameId);
					else
						path = String.format(INTERNAL_UPDATE_PATH_FORMAT,
						        rootPath);
					break;
				case STAT:
					if (location == LogLocation.SDCARD)
						path = String.format(SDCARD_STAT_PATH_FORMAT, rootPath,
						        gameId);
					else
						path = String
						        .format(INTERNAL_STAT_PATH_FORMAT, rootPath);

					break;
			}
		}

		return path;
	}

	/**
	 * 构建日志文件名
	 * 
	 * @param level
	 *            日志级别
	 * @return 文件名
	 */
	public static String buildLogFileName(LogLevel level)
	{
		// Files roll over hourly by default. ERROR and STAT add minutes, so they roll every
		// minute. For WARN with suffix "test" the name is "warn_", then the hour stamp, then
		// ".test.log".
		String datepart = StringUtil.formatCurrentTime("yyyyMMddkk");

		if (level == LogLevel.ERROR || level == LogLevel.STAT)// 如果是错误、统计日志，精确到分钟级别
		{
			datepart = StringUtil.formatCurrentTime("yyyyMMddkkmm");
		}

		switch (level)
		{
			// INFO files take the "debug" prefix, so they sit beside DEBUG files in one directory.
			case INFO:
				return String.format("%s_%s.%s.%s", "debug", datepart,
				        logSuffix, "log");
			case ACTION:
				return String.format("%s_%s.%s.%s", "action", datepart,
				        logSuffix, "log");
			case DEBUG:
				return String.format("%s_%s.%s.%s", "debug", datepart,
				        logSuffix, "log");
			case WARN:
				return String.format("%s_%s.%s.%s", "warn", datepart,
				        logSuffix, "log");
			case ERROR:
				return String.format("%s_%s.%s.%s", "error", datepart,
				        logSuffix, "log");
			case UPDATE:
				return String.format("%s_%s.%s.%s", "update", datepart,
				        logSuffix, "log");
			case STAT:
				return String.format("%s_%s.%s.%s", "stat", datepart,
				        logSuffix, "log");
			default:
				return String.format("%s_%s.%s.%s", "unknown", datepart,
				        logSuffix, "log");
		}
	}

	/**
	 * 初始化日志输出目录 <br/>
	 * 删除各级别日志目录中超过保存天数的日志文件
	 */
	private static void initLogDirs()
	{
		if (dirsPrepared)
			return;

		// Each configured level is pruned in its SD card directory, and also in its internal
		// directory when the config is marked internal.
		for (LogConfig config : logConfigs)
		{
			String dir = buildLogPath(config.getLevel(), LogLocation.SDCARD);
			if (dir != null)
			{
				deleteOldLogs(dir, config.getKeepDays());
			}
			if (config.isInternal())
			{
				String internalDir = buildLogPath(config.getLevel(), LogLocation.INTERNAL);
				if (internalDir != null)
				{
					deleteOldLogs(internalDir, config.getKeepDays());
				}
			}
		}

		dirsPrepared = true;
	}

	/**
	 * 加载关键环节统计忽略列表
	 */
	private static void loadFilterList()
	{
		if (filterLoaded)
			return;

		String sLine = "";
		BufferedReader brRead = null;
		try
		{
			InputStream instream = openFilterStream();
			brRead = new BufferedReader(new InputStreamReader(
			        instream), 1024);
			while ((sLine = brRead.readLine()) != null)
			{
				AppContext.filterLines.add(sLine);
			}
		}
		catch (Exception e)
		{
			System.err.print("读取关键环节统计忽略列表错误,"
			        + "exception:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			IoUtil.closeQuietly(brRead);
		}

		// Set even after an exception, so a failed read is not retried.
		filterLoaded = true;
	}

	/**
	 * 加载关键环节统计忽略列表数据流
	 */
	public static InputStream openFilterStream()
	{
		InputStream assetStream = null;
		try
		{
			assetStream = openAsset(FILTER_ASSET_PATH);
		}
		catch (IOException e)
		{
			// Records the failure in the flag that writeLog checks before calling loadFilterList.
			filterError = true;
			Log.w(TAG, e.getMessage());
		}

		return assetStream;
	}

	/**
	 * 加载assets数据流
	 */
	private static InputStream openAsset(String path) throws IOException
	{
		return null;
	}

	/**
	 * 删除旧文件
	 * 
	 * @param dirPath
	 *            目标目录路径
	 * @param numOfDays
	 *            保存天数
	 */
	private static void deleteOldLogs(String dirPath, int numOfDays)
	{
		Calendar earlyDate = Calendar.getInstance();
		// The cutoff is now minus the keep days. With 7, any file whose name is dated more than
		// seven days before this moment is deleted.
		earlyDate.add(Calendar.DATE, -numOfDays);
		Calendar fileDate = Calendar.getInstance();

		File logsDir = new File(dirPath);

		if (logsDir.exists() && logsDir.isDirectory() && logsDir.canWrite())
		{
			File[] logFiles = logsDir.listFiles();

			for (File logFile : logFiles)
			{
				if (logFile != null)
				{
					String fileName = logFile.getName();
					// Reads the eight characters after the first underscore as yyyyMMdd, matching
					// names made by buildLogFileName.
					int date_start = fileName.indexOf("_") + 1;
					int date_end = date_start + "yyyyMMdd".length();
					// Fallback value: a name with no underscore, one too short, or one with
					// non-numeric digits keeps this early date and is deleted as old.
					fileDate.set(1970, 1, 1);

					if (date_start > 0 && date_end <= fileName.length())
					{
						String sDate = fileName.substring(date_start, date_end);
						String year = sDate.substring(0, 4);
						String month = sDate.substring(4, 6);
						String day = sDate.substring(6, 8);

						try
						{
							int iYear = Integer.parseInt(year);
							int iMonth = Integer.parseInt(month);
							// Calendar months are zero-based, so the two-digit month is
							// decremented, while "00" stays 0.
							if (iMonth > 0)
								iMonth--;
							int iDay = Integer.parseInt(day);
							fileDate.set(iYear, iMonth, iDay);
						}
						catch (Exception e)
						{
						}
					}
					if (fileDate.before(earlyDate))
					{
						logFile.delete();
					}
				}
			}

		}
	}

	public static synchronized void setTimestamp(String key, long mSeconds)
	{
		AppContext.timestamps.put(key, mSeconds);
	}

	public static boolean isTimestampSet(String key)
	{
		// A key counts as set only if present and positive. resetTimestamp stores 0, so a reset
		// key reads as unset and getTimestamp returns 0 for it.
		return AppContext.timestamps != null
		        && AppContext.timestamps.containsKey(key)
		        && AppContext.timestamps.get(key) > 0;
	}

	public static long getTimestamp(String key)
	{
		// An absent key also gives 0, the same result as a reset key.
		if (AppContext.timestamps.containsKey(key))
			return AppContext.timestamps.get(key);
		else
			return 0;
	}

	public static synchronized void resetTimestamp(String key)
	{
		AppContext.timestamps.put(key, 0L);
	}
}
