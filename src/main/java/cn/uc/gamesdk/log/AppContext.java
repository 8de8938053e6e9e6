/*
 * Holds process-wide SDK state in static fields: typed values kept in a concurrent map through the
 * putX and getX pairs, the application Context, the timestamp and filter-line collections that
 * Logger fills, and device strings built from Build when the class loads. The getters return 0, ""
 * or false for missing keys instead of null. initConfig stores the internal storage root that
 * Logger reads to build log paths, so it should run before any log is written.
 */
package cn.uc.gamesdk.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import cn.uc.assets.DebugLog;
import cn.uc.assets.StorageUtil;

public class AppContext
{
	private static final String TAG = "AppContext";
	private static Context appContext;
	public static ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();
	public final static String ROOT_DIR_KEY = "key_rootDir"; // 根路径
	public final static String GAME_ID_KEY = "key_gameId"; // 游戏ID
	public final static String UCID_KEY = "key_ucid"; // UCID
	public final static String MVE_KEY = "key_mve"; // sdk mve
	public final static String VE_KEY = "key_ve"; // sdk ve
	public final static String USING_WIDGET_KEY = "key_using_widget"; // 是否使用控件
	public final static String OPEN_BEHAVIORS_LOGS_KEY = "key_open_behaviors_logs"; // 是否开启行为日志开关
	public final static String SERVER_ID_KEY = "key_server_id"; // 游戏服务器ID
	public final static String SERVER_NAME_KEY = "key_server_name"; // 游戏服务器名称
	public final static String CP_ID_KEY = "key_cp_id"; // CP ID
	public final static String CHANNEL_ID_KEY = "key_channel_id";// 渠道ID

	/**
	 * Starts true, so the "not call initConfig()" warnings in the getters appear only while
	 * something has set it to false.
	 */
	public static boolean configInitialized = true;
	/**
	 * Backs every getX/putX pair. ConcurrentHashMap rejects null keys and values, so putting a
	 * null throws NullPointerException rather than clearing the entry.
	 */
	private static ConcurrentHashMap<String, Object> objectValues = new ConcurrentHashMap<String, Object>();
	private static Object lock = new Object();
	/**
	 * Written and read by Logger's timestamp methods. A key reset there maps to 0 rather than
	 * being removed.
	 */
	public static HashMap<String, Long> timestamps = new HashMap<String, Long>();
	/**
	 * Logger.loadFilterList appends one entry per line it reads.
	 */
	public static ArrayList<String> filterLines = new ArrayList<String>();
	public static boolean ready = true;

	public static final String PLATFORM = "android";
	/**
	 * Built once when the class loads, in the form "API Level-<sdk> - <manufacturer>-<release>".
	 */
	public static final String OS_INFO = "API Level-" + Build.VERSION.SDK
			+ " - " + Build.MANUFACTURER + "-" + Build.VERSION.RELEASE;

	public static final String DEVICE_MODEL = Build.MODEL;

	public static Context getAppContext()
	{
		return appContext;
	}

	public static void setAppContext(Context appContext)
	{
		// Stores the application-wide context rather than the argument itself. A null argument
		// throws NullPointerException here.
		AppContext.appContext = appContext.getApplicationContext();
	}

	/**
	 * 获取对象
	 */
	public static Object getObject(String key)
	{
		if (!configInitialized)
		{
			DebugLog.warn("Class AppContext not call initConfig()");
		}
		Object b = objectValues.get(key);
		if (b == null)
		{
			Log.w(TAG, "This map contains no mapping for the key "
					+ key);
		}
		return b;
	}

	public static void putObject(String key, Object value)
	{
		objectValues.put(key, value);
	}

	public static int getInt(String key)
	{
		if (!configInitialized)
		{
			DebugLog.warn("Class LogInfoConfig not call initConfig()");
		}
		// The cast throws ClassCastException if the key holds a non-Integer. A missing key yields
		// 0, so an unset GAME_ID_KEY puts game id 0 into Logger's paths.
		Integer b = (Integer) getObject(key);
		if (b == null)
			b = 0;
		return b;
	}

	public static void putInt(String key, Integer value)
	{
		putObject(key, value);
	}

	public static String getString(String key)
	{
		if (!configInitialized)
		{
			DebugLog.warn("Class LogInfoConfig not call initConfig()");
		}
		// A missing key gives an empty string, so callers such as Logger.buildLogPath never
		// receive null.
		String b = (String) getObject(key);
		if (b == null)
			b = "";
		return b;
	}

	public static void putString(String key, String value)
	{
		putObject(key, value);
	}

	public static Boolean getBoolean(String key)
	{
		if (!configInitialized)
		{
			DebugLog.warn("Class LogInfoConfig not call initConfig()");
		}

		Boolean b = (Boolean) getObject(key);
		if (b == null)
			b = false;
		return b;
	}

	public static void putBoolean(String key, Boolean value)
	{
		putObject(key, value);
	}

	/**
	 * 只初始化rootPath的目录路径
	 */
	public static boolean initConfig(Context context)
	{
		synchronized (lock)
		{
			// Logger.buildLogPath reads this root back under ROOT_DIR_KEY. The put and the flag
			// update happen together under the lock.
			putObject(AppContext.ROOT_DIR_KEY, StorageUtil.getInternalPath(
					context));
			configInitialized = true;
		}

		return true;
	}
}
