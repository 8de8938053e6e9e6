/*
 * Reads the device's active network and the JVM-wide HTTP proxy settings. getActiveNetwork is the
 * shared lookup behind both availability and type name. The proxy methods take their values from
 * the http.proxyHost and http.proxyPort system properties, not from the Context they are passed.
 */
package cn.uc.assets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.log.AppContext;

import org.apache.http.HttpHost;

/**
 * 网络状态与系统代理
 */
public class Base64Codec {

    /**
     * Returns null for a null context or a missing ConnectivityManager, so callers treat every
     * such case as no network.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * @return 当前网络类型名，无网络时为""
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    /**
     * Uses the context held by the log package's AppContext.
     */
    public static String getInfo() {
        return getNetType(AppContext.getAppContext());
    }

    public static String getProxyHost(Context context) {
        return System.getProperty("http.proxyHost");
    }

    public static int getProxyPort(Context context) {
        try {
            // A missing property falls back to "-1", and a non-numeric value such as "abc" also
            // gives -1, so callers test for a port above 0.
            return Integer.parseInt(System.getProperty("http.proxyPort", "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isProxyEnabled(Context context) {
        // Both parts are required: an empty host, or a port of 0 or -1, means no proxy.
        return StringUtil.isNotEmpty(getProxyHost(context)) && getProxyPort(context) > 0;
    }

    /**
     * @return 系统代理，未设置时为null
     */
    public static HttpHost getDefaultProxy(Context context) {
        if (!isProxyEnabled(context)) {
            return null;
        }
        return new HttpHost(getProxyHost(context), getProxyPort(context));
    }
}
