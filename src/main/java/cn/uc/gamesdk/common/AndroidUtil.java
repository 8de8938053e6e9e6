/*
 * Static helpers for the Android side of the SDK: showing toasts, reading assets, finding declared
 * activities and drawables, measuring free internal storage and inspecting running tasks. Every
 * method except isLandscape reads GlobalState.appContext, so that field must be assigned before
 * any of them is called. showToast also needs GlobalState.mainHandler to reach the main thread.
 * Most methods that can fail report it through their return value (null, an empty string or
 * false). openAsset instead passes the IOException to its caller.
 */
package cn.uc.gamesdk.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.widget.Toast;

import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.prefs.SdkPreferences;
import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AndroidUtil {
    private static final String TAG = AndroidUtil.class.getSimpleName();

    /**
     * 在主线程中显示toast
     */
    public static void showToast(final String msg) {
        // Posting to the main-looper handler lets callers on any thread show the toast, since a
        // Toast has to be created on a thread with a Looper; msg is final so the Runnable can
        // capture it.
        GlobalState.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GlobalState.appContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 加载asset下的资源
     *
     * @param fileName 资源的名字
     * @return 返回资源对应的Drawable对象
     */
    public static Drawable loadAssetDrawable(String fileName) {
        // Returns null when the asset cannot be opened, logging the exception at debug level only.
        // BitmapDrawable(InputStream) decodes the whole image in its constructor, so the stream
        // can be closed straight after.
        BitmapDrawable ret = null;
        InputStream stream = null;
        try {
            stream = GlobalState.appContext.getAssets().open(fileName);
            ret = new BitmapDrawable(stream);
            stream.close();
        } catch (IOException e) {
            GameLog.debug(TAG, "getAssetDrawable", "", e);
        } finally {
            IoUtil.closeQuietly(stream);
        }
        return ret;
    }

    /**
     * 打开Assets目录中的文件。不要忘记关闭关闭关闭哦。
     */
    public static InputStream openAsset(String path) throws IOException {
        // The caller owns the returned stream and must close it; a missing asset surfaces as an
        // IOException.
        return GlobalState.appContext.getAssets().open(path);
    }

    /**
     * 读取assets下无资源文件中的文字信息
     *
     * @param fileName 文字文件的名字
     * @return 返回文件中的文字
     */
    public static String readAssetText(String fileName) {
        String result = "";
        InputStream inputStream = null;
        try {
            inputStream = openAsset(fileName);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // with the platform default charset; on IOException the stack trace is printed and the
            // empty string is returned.
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(inputStream);
        }
        return result;
    }

    public static AssetManager getAssetManager() {
        return GlobalState.appContext.getAssets();
    }

    /**
     * 获取上下文Context
     */
    public static Context getContext() {
        return GlobalState.appContext;
    }

    /**
     * 是否横屏
     */
    public static boolean isLandscape() {
        return SdkConstants.ORIENT_CODE_LANDSCAPE.equals(SdkPreferences.getOrient());
    }

    /**
     * 按类名查找本应用中声明的Activity信息
     *
     * @return 找到则返回对应的ActivityInfo，否则返回null
     */
    public static ActivityInfo findActivityInfo(String className) {
        // A null or empty name returns null without querying the PackageManager.
        if (StringUtil.isEmpty(className)) {
            return null;
        }
        PackageManager pm = GlobalState.appContext.getPackageManager();
        // Only activities declared by this app are searched.
        String packageName = GlobalState.appContext.getApplicationInfo().packageName;
        PackageInfo info = null;
        try {
            // GET_ACTIVITIES fills info.activities with the activities declared in the manifest,
            // and ai.name is fully qualified, so "com.example.MainActivity" matches but
            // ".MainActivity" does not. Every activity checked is printed to stdout, and no match
            // or NameNotFoundException both give null.
            info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            for (ActivityInfo ai : info.activities) {
                System.out.println("Activity name = " + ai.name + ", screenOrientation = " + ai.screenOrientation);
                if (className.equals(ai.name)) {
                    return ai;
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据drawable名字 获取drawable
     *
     * @param name 返回一个Drawable对象
     */
    public static Drawable getDrawableByName(String name) {
        Drawable drawable = null;
        Context context = AndroidUtil.getContext();
        ApplicationInfo ai = context.getApplicationInfo();
        Resources resources = context.getResources();
        // getIdentifier looks the name up among this app's drawable resources, without a file
        // extension (e.g. "icon" for an icon.png drawable), and returns 0 when nothing matches,
        // which becomes a null result.
        int resId = resources.getIdentifier(name, "drawable", ai.packageName);
        if (0 == resId) {
            System.out.println("resId ----------------- 00000");
            return null;
        }
        drawable = resources.getDrawable(resId);
        return drawable;
    }

    /**
     * 查看看reqSizeMb是否超过内部存储目录的剩余空间,这个数值其实可以留有余量
     *
     * @param reqSizeMb 表示需要的内部存储空间的大小，单位为MB
     * @return true表示空间足够，否则false
     */
    public static boolean hasEnoughSpace(int reqSizeMb) {
        boolean result = false;
        double freeSpaceMb = getFreeSpaceMb();
        // The comparison is strict: with 100.0 MB free, a request of 100 returns false and a
        // request of 99 returns true.
        if (freeSpaceMb > reqSizeMb) {
            result = true;
        }
        return result;
    }

    /**
     * 获取内部存储目录的剩余空间
     *
     * @return 返回剩余空间，单位为MB
     */
    @SuppressWarnings("deprecation")
    public static double getFreeSpaceMb() {
        String location = GlobalState.appContext.getFilesDir().getPath();
        StatFs stat = new StatFs(location);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes divided by 1024*1024; e.g. 262144 available blocks of 4096 bytes give
        // 1073741824 bytes, i.e. 1024.0 MB. Both factors are long, so the product is not limited
        // to the int range.
        return (availableBlocks * blockSize) / 1048576.0; // MB
    }

    /**
     * 检查应用是否在运行
     *
     * @return 应用运行返回true，否则返回false
     */
    public static boolean isAppRunning() {
        String appPackageName = GlobalState.appContext.getPackageName();
        ActivityManager am = (ActivityManager) GlobalState.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        // Only the first 100 tasks returned are scanned. The app counts as running if any task's
        // base activity belongs to this package, even when that task is in the background.
        List<ActivityManager.RunningTaskInfo> processList = am.getRunningTasks(100);

        if (processList == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo process : processList) {
            if (process.baseActivity != null
                    && appPackageName.equals(process.baseActivity
                    .getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查应用是否在前台
     *
     * @return 应用在前台返回true，否则返回false
     */
    public static boolean isAppOnTop() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) GlobalState.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the frontmost task is requested, and the decision uses that task's base (root)
        // activity, not its top activity.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            String packageName = GlobalState.appContext.getPackageName();
            String topActivityPackageName = tasksInfo.get(0).baseActivity
                    .getPackageName();
            if (topActivityPackageName.equals(packageName)) {
                isTop = true;
            }
        }
        return isTop;
    }
}
