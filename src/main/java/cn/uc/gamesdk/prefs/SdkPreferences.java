/*
 * Keeps the SDK's persisted settings in one Android SharedPreferences file, exposed as static
 * typed getters and setters, one pair per key. Every accessor except getEditor first loads the
 * shared preferences field lazily through initPreferences, which needs AndroidUtil.getContext() to
 * be non-null. While no context is available, getters return a fixed fallback and setters silently
 * drop the value. Setters write through a fresh Editor and commit synchronously, and most are
 * synchronized on the class, the same lock initPreferences holds. Getters are not synchronized,
 * and several return a different value for "key absent" than for "preferences not loaded".
 */
package cn.uc.gamesdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.uc.gamesdk.common.AndroidUtil;
import cn.uc.gamesdk.common.GlobalState;
import cn.uc.assets.StringUtil;

public class SdkPreferences {
    private static final String PREFERENCE_NAME = "SdkPreference";
    /**
     * Stored values are found only by these exact strings, so renaming a key leaves anything saved
     * under the old name unreachable.
     */
    private static final String KEY_REX_LAST_UPDATE_TIME = "cn.uc.gamesdk.rex.lastupdatetime";
    private static final String KEY_REX_IS_DOWNLOADING = "cn.uc.gamesdk.rex.isdownloading";
    /**
     * Used in initPreferences as the name of the SharedPreferences file itself, not as an entry
     * key inside it.
     */
    private static final String KEY_PREF = "cn.uc.gamesdk.pref";
    private static final String KEY_CMCC_PAY_LOGIN_RESULT = "cn.uc.gamesdk.cmcc.pay.loginresult";
    private static final String KEY_CMCC_DOWNLOAD_AUTH_TIME = "cn.uc.gamesdk.cmcc.download.authentication.time";
    private static final String KEY_SI = "cn.uc.gamesdk.si";
    private static final String KEY_APP_CACHE_POLICY = "cn.uc.gamesdk.appcachepolicy";
    private static final String KEY_LAST_REX_PROJ_DIR_SIZE = "cn.uc.gamesdk.lastrexprojdirsize";
    private static final String KEY_USER_ACCOUNT_TYPE = "cn.uc.gamesdk.useraccounttype";
    private static final String KEY_REX_DEFAULT_PACKAGE_LAST_PACK_TIME = "cn.uc.gamesdk.rexDefaultPackageLastPackTime";
    private static final String KEY_REX_CONFIG_OPTION = "cn.uc.gamesdk.rexconfigoption";
    private static final String KEY_ORIENT = "cn.uc.gamesdk.orient";
    private static final String KEY_CHANNEL_ID = "cn.uc.gamesdk.channelid";
    private static final String KEY_PACKFILE_MD5 = "cn.uc.gamesdk.setting.packfile.md5";
    private static final String KEY_LAST_LOGIN_UC_ACCOUNT = "cn.uc.gamesdk.lastLoginUCAccount";
    private static final String KEY_LAST_LOGIN_GAME_ACCOUNT = "cn.uc.gamesdk.lastLoginGameAccount";
    private static final String KEY_AUTO_LOGIN_STATE = "cn.uc.gamesdk.autoLoginState";
    private static final String KEY_FORCE_SHOW_LOGIN = "cn.uc.gamesdk.forceShowLogin";
    private static final String KEY_SYSTEM_CONFIG_FILE_MD5 = "cn.uc.gamesdk.systemConfigFile.md5";
    private static final String KEY_VERIFY_CODE = "cn.uc.gamesdk.verifyCode";
    private static final String KEY_RESET_UI = "cn.uc.gamesdk.resetui";
    private static final String KEY_REX_PROJ = "cn.uc.gamesdk.rexProj";
    /**
     * Shared by every accessor. It stays null until a call finds a context, and once set it is
     * never cleared.
     */
    private static SharedPreferences preferences = null;

    /**
     * load preferences if not loaded yet.
     */
    private static synchronized void initPreferences() {
        // Callers test the field outside any lock before calling here. This second test, made
        // while holding the class lock, keeps two racing callers from loading the file twice.
        if (preferences == null) {
            // With no context the field stays null, so the next accessor call tries again.
            if (AndroidUtil.getContext() != null)
                preferences = AndroidUtil.getContext().getSharedPreferences(KEY_PREF, Context.MODE_PRIVATE);
        }
    }

    /**
     * true if in downloading status
     */
    public static boolean isDownloading() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // False when the flag was never written, and also, below, when no context exists.
            return preferences.getBoolean(KEY_REX_IS_DOWNLOADING, false);
        }
        return false;
    }

    /**
     * set downloading status
     * 
     * @param downloading in downloading status if true
     */
    public static synchronized void setDownloading(boolean downloading) {
        // The setter holds the class lock, so the lazy load and the write cannot interleave with
        // another synchronized setter.
        if (preferences == null) {
            initPreferences();
        }
        // With no context nothing is written. commit writes to disk synchronously before
        // returning.
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putBoolean(KEY_REX_IS_DOWNLOADING, downloading);
            editor.commit();
        }
    }

    /**
     * last package file time
     */
    public static String getRexDefaultPackageLastPackTime() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Returns the empty string when the key is absent, but null when preferences could not
            // be loaded, so callers may receive either.
            return preferences.getString(KEY_REX_DEFAULT_PACKAGE_LAST_PACK_TIME, "");
        }
        return null;
    }

    /**
     * set last package file time
     */
    public static synchronized void setRexDefaultPackageLastPackTime(String time) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_REX_DEFAULT_PACKAGE_LAST_PACK_TIME, time);
            editor.commit();
        }
    }

    /**
     * last update time
     */
    public static long getRexLastUpdateTime() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // 0 comes back both when no time was stored and when there is no context, and callers
            // cannot tell these apart.
            return preferences.getLong(KEY_REX_LAST_UPDATE_TIME, 0L);
        }
        return 0L;
    }

    /**
     * set last update time
     */
    public static synchronized void setRexLastUpdateTime(long time) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putLong(KEY_REX_LAST_UPDATE_TIME, time);
            editor.commit();
        }
    }

    /**
     * get editor
     */
    public static SharedPreferences.Editor getEditor() {
        // getEditor does not call initPreferences, so it returns null until some other accessor
        // has loaded the file. Changes made through the returned editor persist only if the caller
        // commits or applies them.
        return preferences == null ? null : preferences.edit();
    }

    /**
     * set cmcc download authentication time
     */
    public static synchronized void setCmccDownloadAuthTime(long lastDownloadAuthTime) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            // Stored as a long. SharedPreferences throws ClassCastException if this key is later
            // read with a getter of a different type, so readers must use getLong.
            editor.putLong(KEY_CMCC_DOWNLOAD_AUTH_TIME, lastDownloadAuthTime);
            editor.commit();
        }
    }

    /**
     * get cmcc download authentication time
     */
    public static long getCmccDownloadAuthTime() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            return preferences.getLong(KEY_CMCC_DOWNLOAD_AUTH_TIME, 0L);
        }
        return 0L;
    }

    /**
     * set cmcc pay login result.
     */
    public static synchronized void setCmccPayLoginResult(String result) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_CMCC_PAY_LOGIN_RESULT, result);
            editor.commit();
        }
    }

    /**
     * get cmcc pay login result.
     */
    public static String getCmccPayLoginResult() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Null when no result was ever stored, matching the no-context fallback below.
            return preferences.getString(KEY_CMCC_PAY_LOGIN_RESULT, null);
        }
        return null;
    }

    /**
     * true if a si value is stored.
     */
    public static boolean isSiValid() {
        // Goes through getSi, which returns null both for a missing key and for missing
        // preferences, and then tests that result with StringUtil.isNotEmpty.
        String si = getSi();
        return StringUtil.isNotEmpty(si);
    }

    /**
     * set si;
     */
    public static synchronized void setSi(String si) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            // Android treats putString with a null value like remove, so setSi(null) clears the
            // stored value.
            editor.putString(KEY_SI, si);
            editor.commit();
        }
    }

    /**
     * get si;
     */
    public static String getSi() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            return preferences.getString(KEY_SI, null);
        }
        return null;
    }

    /**
     * set user account type
     */
    public static synchronized void setUserAccountType(int userAccountType) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            // Stored as an int, so any reader of this key must use getInt.
            editor.putInt(KEY_USER_ACCOUNT_TYPE, userAccountType);
            editor.commit();
        }
    }

    /**
     * set app cache policy;
     */
    public static void setAppCachePolicy(int policy) {
        // Unlike most setters here, this one is not synchronized. Its lazy load still goes through
        // the synchronized initPreferences.
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putInt(KEY_APP_CACHE_POLICY, policy);
            editor.commit();
        }
    }
    
    /**
     * get app cache policy;
     */
    public static int getAppCachePolicy() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // A policy of 0 is returned both when nothing was stored and when no context exists.
            return preferences.getInt(KEY_APP_CACHE_POLICY, 0);
        }
        return 0;
    }
    
    /**
     * set last rex project directory size;
     */
    public static void setLastRexProjDirSize(long lastRexProjDirSize) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putLong(KEY_LAST_REX_PROJ_DIR_SIZE, lastRexProjDirSize);
            editor.commit();
        }
    }
    
    /**
     * get last rex project directory size;
     */
    public static long getLastRexProjDirSize() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            return preferences.getLong(KEY_LAST_REX_PROJ_DIR_SIZE, 0L);
        }
        // The int literal 0 widens to 0L, the same value as the stored-key default above.
        return 0;
    }
    
    /**
     * has last rex project directory size;
     */
    public static boolean hasLastRexProjDirSize() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // The getter returns 0 both for a stored size of 0 and for no size at all. This check
            // is the only way to tell those two cases apart.
            return preferences.contains(KEY_LAST_REX_PROJ_DIR_SIZE);
        }
        return false;
    }

    /**
     * set channel id ;
     */
    public static synchronized void setChannelId(String channelId) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_CHANNEL_ID, channelId);
            editor.commit();
        }
    }

    /**
     * channel id
     */
    public static String getChannelId() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Null for an absent key, but the empty string at the no-context fallback below.
            return preferences.getString(KEY_CHANNEL_ID, null);
        }
        return "";
    }

    /**
     * set rex config options
     */
    public static synchronized void setRexConfigOption(String rexConfigOption) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_REX_CONFIG_OPTION, rexConfigOption);
            editor.commit();
        }
    }

    /**
     * get rex config options;
     */
    public static String getRexConfigOption() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Same split as getChannelId: null when the option is absent, the empty string when
            // there are no preferences.
            return preferences.getString(KEY_REX_CONFIG_OPTION, null);
        }
        return "";
    }

    /**
     * set the last orient;
     */
    public static void setOrient(String orientString) {
        // Not synchronized. A null orientString removes the key, and hasOrient then reports false.
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_ORIENT, orientString);
            editor.commit();
        }
    }

    /**
     * has orient info ?
     */
    public static boolean hasOrient() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Lets callers tell a saved orientation from the default that getOrient computes.
            return preferences.contains(KEY_ORIENT);
        }
        return false;
    }

    /**
     * get the last orient;
     */
    public static String getOrient() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Java evaluates the default argument before the lookup, so GlobalState.appContext is
            // read on every call, even when a value is stored, and must be non-null here.
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. So with nothing stored, a
            // portrait device yields "P" and a landscape one yields "L".
            return preferences.getString(KEY_ORIENT, GlobalState.appContext
                    .getResources().getConfiguration().orientation == 1 ? "P" : "L");
        }
        // Without preferences, no device orientation is consulted and "P" is returned.
        return "P";
    }

    /**
     * set packfile md5
     */
    public static synchronized void setPackFileMd5(String md5) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_PACKFILE_MD5, md5);
            editor.commit();
        }
    }

    /**
     * get packfile md5;
     */
    public static String getPackFileMd5() {
        // Starts as null, so both a missing key and missing preferences yield null.
        String packFileMd5 = null;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            packFileMd5 = preferences.getString(KEY_PACKFILE_MD5, null);
        }
        return packFileMd5;
    }

    /**
     * last login uc account;
     */
    public static synchronized void setLastLoginUcAccount(String account) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_LAST_LOGIN_UC_ACCOUNT, account);
            editor.commit();
        }
    }

    /**
     * last login uc account;
     */
    public static String getLastLoginUcAccount() {
        String lastLoginUCAccount = null;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // The empty string when no account was saved. The initial null survives only when
            // preferences could not be loaded.
            lastLoginUCAccount = preferences.getString(KEY_LAST_LOGIN_UC_ACCOUNT, "");
        }
        return lastLoginUCAccount;
    }

    /**
     * last account used to login;
     */
    public static synchronized void setLastLoginGameAccount(String account) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_LAST_LOGIN_GAME_ACCOUNT, account);
            editor.commit();
        }
    }

    /**
     * last account used to login;
     */
    public static String getLastLoginGameAccount() {
        String lastLoginGameAccount = null;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            lastLoginGameAccount = preferences.getString(KEY_LAST_LOGIN_GAME_ACCOUNT, "");
        }
        return lastLoginGameAccount;
    }

    /**
     * set auto login state
     */
    public static synchronized void setAutoLoginState(boolean enabled) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putBoolean(KEY_AUTO_LOGIN_STATE, enabled);
            editor.commit();
        }
    }

    /**
     * get auto login state;
     */
    public static boolean getAutoLoginState() {
        // Defaults to true in both fallbacks. For example, on a fresh install with no saved state
        // this reports auto login as enabled until setAutoLoginState(false) is committed.
        boolean autoLoginState = true;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            autoLoginState = preferences.getBoolean(KEY_AUTO_LOGIN_STATE, true);
        }
        return autoLoginState;
    }

    /**
     * set force show login;
     */
    public static synchronized void setForceShowLogin(boolean forceShowLogin) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putBoolean(KEY_FORCE_SHOW_LOGIN, forceShowLogin);
            editor.commit();
        }
    }

    /**
     * is force show login;
     */
    public static boolean isForceShowLogin() {
        // Defaults to false in both fallbacks, so the forced login screen shows only after an
        // explicit true has been saved.
        boolean forceShowLogin = false;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            forceShowLogin = preferences.getBoolean(KEY_FORCE_SHOW_LOGIN, false);
        }
        return forceShowLogin;
    }

    /**
     * set system config file md5 ;
     */
    public static synchronized void setSystemConfigFileMd5(String systemConfigFileMd5) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_SYSTEM_CONFIG_FILE_MD5, systemConfigFileMd5);
            editor.commit();
        }
    }

    /**
     * get system config file md5;
     */
    public static String getSystemConfigFileMd5() {
        String systemConfigFileMd5 = null;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Null both for an absent key and when no context exists.
            systemConfigFileMd5 = preferences.getString(KEY_SYSTEM_CONFIG_FILE_MD5, null);
        }
        return systemConfigFileMd5;
    }
    
    /**
     * set verify code ;
     */
    public static synchronized void setVerifyCode(String verifyCode) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_VERIFY_CODE, verifyCode);
            editor.commit();
        }
    }

    /**
     * get verify code;
     */
    public static String getVerifyCode() {
        String verifyCode = null;
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // The empty string when no code was saved. Null only when preferences could not be
            // loaded.
            verifyCode = preferences.getString(KEY_VERIFY_CODE, "");
        }
        return verifyCode;
    }
    
    /**
     * set reset ui .
     */
    public static synchronized void setResetUi(int resetui) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            // Stored as an int, so read it back only through getResetUi's getInt.
            editor.putInt(KEY_RESET_UI, resetui);
            editor.commit();
        }
    }

    /**
     * get reset ui .
     */
    public static int getResetUi() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Defaults to 0.
            return preferences.getInt(KEY_RESET_UI, 0);
        }
        return 0;
    }
    
    /**
     * set rex proj
     */
    public static synchronized void setRexProj(String rexProj) {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            Editor editor = preferences.edit();
            editor.putString(KEY_REX_PROJ, rexProj);
            editor.commit();
        }
    }
    
    /**
     * get rexProj;
     */
    public static String getRexProj() {
        if (preferences == null) {
            initPreferences();
        }
        if (preferences != null) {
            // Defaults to the empty string.
            return preferences.getString(KEY_REX_PROJ, "");
        }
        // Unlike most string getters here, both fallbacks give the same empty string, so callers
        // never see null.
        return "";
    }
}
