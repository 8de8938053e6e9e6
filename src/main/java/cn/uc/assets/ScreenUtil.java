/*
 * Reads screen density, pixel size and orientation from the application context's resources, so
 * the values follow the current configuration. Every method calls AppContext.getAppContext()
 * directly and needs it to be non-null.
 */
package cn.uc.assets;

import android.content.res.Configuration;

import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.gamesdk.log.AppContext;

public class ScreenUtil {
    /**
     * 设备density
     */
    public static float getDensity(){
        // density is the dp-to-pixel scale, e.g. 2.0 means 48 dp spans 96 pixels.
        return AppContext.getAppContext().getResources().getDisplayMetrics().density;
    }
    /**
     * 获取屏幕宽
     *
     * @return 屏幕宽的像素值
     */
    public static int getScreenWidth() {
        return AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高
     *
     * @return 屏幕高的像素值
     */
    public static int getScreenHeight() {
        return AppContext.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 判定设备是否为竖屏
     *
     * @return 设备的屏幕处于竖直方向返回true
     */
    public static boolean isPortrait() {
        // Only ORIENTATION_PORTRAIT counts, so landscape and undefined orientations both give
        // false.
        return AppContext.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取横竖屏开关的code
     *
     * @return 横屏返回"L",竖屏返回"P"
     */
    public static String getOrientationCode() {
        String code = SdkConstants.ORIENT_CODE_PORTRAIT;
        // Any state that is not portrait, including undefined, maps to the landscape code.
        if (isPortrait()) {
            code = SdkConstants.ORIENT_CODE_PORTRAIT;
        } else {
            code = SdkConstants.ORIENT_CODE_LANDSCAPE;
        }
        return code;
    }
}
