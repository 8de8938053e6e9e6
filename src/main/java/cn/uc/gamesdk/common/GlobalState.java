/*
 * Process-wide mutable state that the SDK shares through public static fields, with no accessors
 * or synchronization. appContext stays null until assigned and must be set before the AndroidUtil
 * helpers run. orientation is what RexConfReader.saveOrientationToConfig turns into a stored code.
 */
package cn.uc.gamesdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * sdk全局信息
 */
public class GlobalState {
    private static final String TAG = GlobalState.class.getSimpleName();

    /**
     * 主线程handler
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Application Context
     */
    public static Context appContext = null;
    /**
     * 游戏基本信息param
     */
    public static GameParamInfo gameParamInfo = null;

    public static HashMap<String, Long> timestamps = new HashMap<String, Long>();
    public static ArrayList<String> recentKeys = new ArrayList<String>();
    public static int counter = 0;
    public static boolean initialized = false;

    /**
     * 对应游戏方横竖屏的设置
     */
    public static UCOrientation orientation = UCOrientation.PORTRAIT;
}
