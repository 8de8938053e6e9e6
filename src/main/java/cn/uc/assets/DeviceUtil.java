/*
 * Static helpers that read device facts: telephony identifiers and SIM state through
 * TelephonyManager, the Wi-Fi MAC address through WifiManager, and the model name from Build. The
 * methods keep no state and do not depend on each other. The three identifier readers catch any
 * exception, print it and return the empty string they started with instead of throwing.
 */
package cn.uc.assets;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    /**
     * Always returns an empty string.
     */
    public static String getDeviceIdPlaceholder(Context context) {
        return "";
    }
    
    /**
     * get device id by systemService
     *
     * @return deviceId
     */
    public static String getDeviceId(Context context) {
        String id = "";
        try {
            // Any exception here, such as a SecurityException, is caught below and leaves id as
            // the empty string it was set to.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TelephonyManager.getDeviceId can itself return null, so null is mapped to empty and
        // callers always get a non-null result.
        if (id == null)
            id = "";
        return id;
    }

    /**
     * Get the subscriber id from the sim card.
     */
    public static String getSubscriberId(Context context) {
        String id = "";
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Get the MAC address of the device.
     *
     * @return MAC address
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Either the service or its connection info may be null, and both cases leave
            // macAddress empty.
            WifiInfo wifiInfo = null == wifi ? null : wifi.getConnectionInfo();
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * is sim card ready
     *
     * @return true/false
     */
    public static boolean isSimReady(Context context) {
        // Only SIM_STATE_READY counts, so absent, locked and unknown SIM states all give false.
        if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }

    /**
     * read device type
     */
    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        if (deviceModel != null) {
            return deviceModel;
        }

        return "";
    }
}
