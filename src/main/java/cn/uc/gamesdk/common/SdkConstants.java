/*
 * Constants shared across the SDK: version strings, platform and device descriptions, orientation
 * values and a few fixed keys and URLs.
 */
package cn.uc.gamesdk.common;

import android.os.Build;

/**
 * 包含sdk常用的各种公用常量
 */
public final class SdkConstants {

    /**
     * Unlike the rest, these two are non-final statics and can be reassigned at runtime;
     * RexConfReader passes sdkVersion to GameLog.error.
     */
    public static String sdkVersion = "sdk_3.4.7";
    public static String version = "3.4.7";

    //系统相关
    public static final String PLATFORM = "android";
    /**
     * Built once when the class loads, e.g. "API Level-19 - X-4.4.2".
     */
    public static final String SYSTEM_INFO = "API Level-" + Build.VERSION.SDK + " - " + Build.MANUFACTURER + "-" + Build.VERSION.RELEASE;
    public static final String DEVICE_MODEL = android.os.Build.MODEL;

    //SDK相关常量
    public static final int ORIENT_AUTO = 0;
    public static final int ORIENT_LANDSCAPE = 1;
    public static final int ORIENT_PORTRAIT = 2;

    /**
     * These letter codes, not the int values above, are what saveOrientationToConfig stores and
     * isLandscape compares.
     */
    public static final String ORIENT_CODE_LANDSCAPE = "L";
    public static final String ORIENT_CODE_PORTRAIT = "P";

    public static final String ORIENT_KEY = "orient";
    public static final String BLANK_PAGE_URL = "about:blank";

    public static final String NOTIFY_ZONE_KEY = "notifyZone";

    public static final String UPDATE_ACTION = "uc.bubble.update.action";

    public static final int DEFAULT_FLAG = 1;

}
