package cn.uc.gamesdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.uc.gamesdk.common.AndroidUtil;
import cn.uc.assets.StringUtil;
import cn.uc.assets.IoUtil;
import cn.uc.gamesdk.request.codec.Base64Codec;
import cn.uc.gamesdk.request.codec.Base64Exception;

/**
 * Keeps string values in a private preferences file. Each value is encoded before it is written
 * and decoded after it is read.
 */
public class LoadedFileCheckStore {
    private static final String CONFIG_FILE_NAME = "loaded_file_check_config";
    private static SharedPreferences preferences = null;

    /**
     * Synchronized so that concurrent first callers open the file only once. It stays null while
     * AndroidUtil has no context, and later calls try again.
     */
    private static synchronized void initPreferences() {
        if (preferences == null) {
            if (AndroidUtil.getContext() != null)
                preferences = AndroidUtil.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static synchronized void  saveEncodedValue(String key, String value) {
        if (preferences == null) {
            initPreferences();
        }
        // When no context was available, nothing is saved.
        if (preferences != null) {
            Editor editor = preferences.edit();
            // Two steps in order: IoUtil.encode, then Base64Codec makes a string. getDecodedValue
            // undoes them in reverse order.
            editor.putString(key, Base64Codec.encodeToString(IoUtil.encode(value)));
            editor.commit();
        }
    }

    public static String getDecodedValue(String key) {
        if (preferences == null) {
            initPreferences();
        }
        // A missing key, or no context, yields the empty string, which is returned as is, without
        // decoding.
        String value = preferences != null ? preferences.getString(key, "") : "";
        try {
            if (StringUtil.isNotEmpty(value)) {
                value = IoUtil.decode(Base64Codec.decode(value));
            }
        } catch (Base64Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * whether a value is stored for the key
     */
    public static boolean containsKey(String key) {
        if (preferences == null) {
            initPreferences();
        }
        // When no context was available, this reports false and leaves the file untouched.
        if (preferences != null) {
            return preferences.contains(key);
        }
        return false;
    }

    /**
     * remove the value stored for the key
     */
    public static void remove(String key) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }
}
