/*
 * Typed get and put helpers over SharedPreferences obtained from AppContext.getAppContext(). The
 * int, string and boolean methods share one store that is opened lazily and cached in a static
 * field; getStringFrom and putStringTo look up a named store on every call. When no application
 * context exists, readers return a default and writers do nothing. Writes use commit, so they are
 * finished by the time a put method returns.
 */
package cn.uc.assets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import cn.uc.gamesdk.log.AppContext;

public class PreferenceUtil {
    /**
     * 存放随机串的prefsName
     */
    private static final String RANDOM_PREFS_NAME = "cn.uc.gamesdk.random.pref";
    private static final String CI_KEY = "ci";
    public static final String SI_PREFS_NAME = "cn.uc.gamesdk.si";
    private static String TAG = "PreferenceUtil";
    /**
     * Stays null until a context exists. Every accessor retries initPrefs, so an early call gets
     * the default value and a later call opens the store.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so that two threads on first use assign the store only once; the null check
     * repeats the callers' check while holding the lock.
     */
    private   synchronized static void initPrefs() {
        if (prefs == null && AppContext.getAppContext() != null) {
            prefs = AppContext.getAppContext().getSharedPreferences(RANDOM_PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key) {
        if (prefs == null) {
            initPrefs();
        }
        if (prefs != null) {
            // 0 is the default for an absent key, while -1 below means no store could be opened,
            // so callers can tell the two cases apart.
            return prefs.getInt(key, 0);
        }

        return -1;

    }

    public synchronized static void putInt(String key, int value) {
        if (prefs == null) {
            initPrefs();
        }
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putInt(key, value);
            // commit writes synchronously, and because the put methods are synchronized, puts run
            // one at a time.
            editor.commit();
        }
    }

    public static String getString(String key) {
        if (prefs == null) {
            initPrefs();
        }
        if (prefs != null) {

            return prefs.getString(key, "");

        }

        return "";

    }

    public synchronized static void putString(String key, String value) {
        if (prefs == null) {
            initPrefs();
        }
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * get string
     *
     * @param spName For detail see {@link PreferenceUtil#RANDOM_PREFS_NAME},
     *               {@code #SI_PREFS_NAME}
     */
    public static String getStringFrom(String spName, String key) {
        SharedPreferences sp = null;
        if (AppContext.getAppContext() != null) {
            // The store is looked up by name each time, so any name works, including
            // SI_PREFS_NAME; an absent key reads as the empty string.
            sp = AppContext.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (sp != null) {
                return sp.getString(key, "");
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * put string
     *
     * @param spName For detail see {@link PreferenceUtil#RANDOM_PREFS_NAME},
     *               {@code #SI_PREFS_NAME}
     */
    public synchronized static void putStringTo(String spName, String key, String value) {
        SharedPreferences sp = null;
        if (AppContext.getAppContext() != null) {
            sp = AppContext.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (sp != null) {
                Editor editor = sp.edit();
                editor.putString(key, value);
                editor.commit();
            } else {
                Log.d(TAG, "SharedPreferences: " + spName + " is null!");
            }
        } else {
            Log.d(TAG, "ApplicationContext is null!");
        }
    }

    public static Boolean getBoolean(String key) {
        if (prefs == null) {
            initPrefs();
        }
        if (prefs != null) {

            return prefs.getBoolean(key, false);

        }

        return false;

    }

    public synchronized static void putBoolean(String key, Boolean value) {
        if (prefs == null) {
            initPrefs();
        }
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }
}
