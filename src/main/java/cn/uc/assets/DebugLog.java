/*
 * Sends each warning to logcat and, once a directory is set, also appends it to a fixed-name file
 * in that directory.
 */
package cn.uc.assets;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * SDK自身的调试日志：写到logcat，设置目录后同时追加到该目录下的调试日志文件
 */
public class DebugLog {
    private static final String TAG = "DebugLog";
    private static final String FILE_NAME = "ucgamesdk_debug.log";
    private static String logDirectory = null;

    public static void setLogDirectory(String dir) {
        logDirectory = dir;
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
        // A null or empty directory means logcat only.
        if (StringUtil.isEmpty(logDirectory)) {
            return;
        }
        FileWriter writer = null;
        try {
            // Opens in append mode for each message and ends it with CRLF. A write failure goes to
            // logcat only and is never thrown.
            writer = new FileWriter(new File(logDirectory, FILE_NAME), true);
            writer.write(msg + "\r\n");
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        } finally {
            IoUtil.closeQuietly(writer);
        }
    }
}
