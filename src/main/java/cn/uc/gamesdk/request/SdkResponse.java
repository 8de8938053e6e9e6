/*
 * Wraps one server reply as a code, message, timestamp and data. It is built either by parsing a
 * JSON response text or through the static factories for locally made results. Parsing reads
 * state.code, state.msg, state.updateFreq, the top-level id as the timestamp, and data. A null or
 * unparsable text instead gets a local negative code chosen by a network check. The parsing
 * constructor sets success only for code exactly 1, logs every unsuccessful result through
 * logFailure, and tells a registered static UpdateListener the update frequency on a new thread.
 */
package cn.uc.gamesdk.request;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.log.GameLog;
import cn.uc.assets.Base64Codec;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkResponse {

    private static final String TAG = "SdkResponse";

//    state.code  返回码定义:
    public static final int SUCCESS = 1; //成功

    /**
     * logFailure logs the server's own message for this code rather than the code number.
     */
    public static final int CODE_11 = 11;

    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    /**
     * Default code of failure(String) and error(String), and the result of resolveInitCode when a
     * network is available.
     */
    public static final int CODE_FAILURE = -1;

    public static final int CODE_99 = 99;
    public static final int CODE_133 = 133;
    public static final int CODE_134 = 134;

    public static final int CODE_10 = 10;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;


//    没有网络, 本地参数
    public static final int CODE_NO_NETWORK = -3;
//    客户端没有初始化, 本地参数
    public static final int CODE_NOT_INITIALIZED = -4;
//    连接不上服务器 , 本地参数
    public static final int CODE_NO_CONNECTION = -5;
    public static final int CODE_MINUS_6 = -6;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_MINUS_9 = -9;

    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_137 = 137;
    public static final int CODE_139 = 139;
    public static final int CODE_140 = 140;
    public static final int CODE_150 = 150;
    public static final int CODE_171 = 171;

    public static final int CODE_MINUS_10 = -10;
    public static final int CODE_ABORTED = -11;
    /**
     * Taken from the reply's top-level id; it stays 0 for replies built by the factories or when
     * parsing fails before that field.
     */
    private long timestamp;
    private String message;
    private boolean success;
    private int code;

    /**
     * True for any code of 1 or above, so it can differ from isSuccess, which the parsing
     * constructor sets only for code exactly 1. For example, code 11 gives isCodeSuccess true but
     * isSuccess false, and every local negative code gives false.
     */
    public boolean isCodeSuccess() {
        return code >= SUCCESS;
    }

    // data在成功的响应下, 是JSONObject, 包含service action的业务数据,
    // data在错误的响应中, 是错误的描述信息
    private Object data;
    private String service;
    /**
     * From state.updateFreq through optInt, so 0 when the field is absent.
     */
    private int updateFreq;
    /**
     * Shared by every instance; each parsed reply reads it once when it starts the notification
     * thread.
     */
    private static UpdateListener updateListener = null;

    public static UpdateListener getUpdateListener() {
        return updateListener;
    }

    public static void setUpdateListener(UpdateListener updateListener) {
        SdkResponse.updateListener = updateListener;
    }

    // 没有响应, 属于非正常情况, 统一体现为, code为负值
    public static SdkResponse noResponse(String service) {
        // A null text makes the parsing constructor pick -3 or -5 from the network check and log
        // the failure.
        return new SdkResponse(service, null);
    }

    public static SdkResponse failure(int code, String message) {
        return new SdkResponse(false, code, message, null);
    }

    public static SdkResponse failure(String message) {
        return new SdkResponse(false, CODE_FAILURE, message, null);
    }

    // 成功并且附加了信息的返回
    public static SdkResponse ok(int code, String message) {
        return new SdkResponse(true, code, message, null);
    }

    public static SdkResponse error(String message) {
        return new SdkResponse(false, CODE_FAILURE, message, null);
    }

    // 纯模拟返回
    public static SdkResponse ok(JSONObject data, String message) {
        return new SdkResponse(true, SUCCESS, message, data);
    }

    /**
     * Builds a local result directly. Nothing is logged, service and state stay null, and the
     * timestamp stays 0.
     */
    public SdkResponse(boolean success, int code, String message,
                        JSONObject extraInfo) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = extraInfo;
    }

    /**
     * Set only by a parsed reply; toJson adds it only when present.
     */
    private JSONObject state;

    public SdkResponse(String service, String responseText) {
        this.service = service;
        if (responseText == null) {
            this.message = "";
            this.code = resolveErrorCode();
            this.success = false;
            this.data = null;
        } else {
            try {
                JSONObject resp = new JSONObject(responseText);
                // getJSONObject and getInt throw JSONException when state or its code is missing,
                // which sends control to the catch below.
                JSONObject state = resp.getJSONObject("state");
                this.state = state;
                this.code = state.getInt("code");
                updateFreq = state.optInt("updateFreq");
                if (this.code == CODE_11) {
                    // 当前不做处理
                }
                if (this.code == CODE_11 && !ApiActions.UCID_BIND_VERIFY.equals(service)
                        && !ApiActions.UCID_USER_REFRESH_LOGIN.equals(service)
                        && !ApiActions.UCID_VIP_INFO.equals(service)
                        && !ApiActions.UCID_SNS_GET_FRIENDS.equals(service)
                        && !ApiActions.UCID_VIP_IS_VIP.equals(service)
                        && !ApiActions.EMPTY.equals(service)
                        && !ApiActions.SYSTEM_CONFIG.equals(service)
                        && !ApiActions.SI_APPLY.equals(service)
                        && !ApiActions.UCID_GAME_DATA.equals(service)
                        && !ApiActions.MSG_TIPS_LIST.equals(service)
                        ) {
                    // 当前不做处理
                }

                // Copied to a final local so the anonymous Runnable can capture it, and so the
                // null check and the call use the same listener even if setUpdateListener runs
                // meanwhile.
                final UpdateListener listener = updateListener;
                if (listener != null){
                    // Each parsed reply starts its own thread, so a listener may be called
                    // concurrently and after the constructor returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUpdateFreq(updateFreq);
                        }
                    }).start();
                }
                if (this.code == SUCCESS) {
                    this.success = true;
                } else {
                    this.success = false;
                }
                // msg and id are required. If either is missing, the catch below overwrites the
                // already parsed code. For example, state.code 1 with no id ends as -3 or -5 with
                // success false, even though the listener thread was already started and
                // this.state stays set.
                this.message = state.getString("msg");
                this.timestamp = resp.getLong("id");
                // data can be a JSONObject, a string or any other JSON value; only getDataObject
                // assumes an object.
                this.data = resp.get("data");
            } catch (JSONException e) {
                this.data = null;
                this.message = "";
                this.code = resolveErrorCode();
                this.success = false;
            }
        }
        // Runs after both the null branch and the parse branch, so every unsuccessful parsed or
        // null reply is logged once.
        if (!this.success) {
            logFailure(this.code);
        }
    }

    public int getUpdateFreq() {
        return updateFreq;
    }

    public void setUpdateFreq(int updateFreq) {
        this.updateFreq = updateFreq;
    }

    public void setData(JSONObject data){
        this.data = data ;
    }
    /**
     * 无网络时返回-3, 否则返回-5
     */
    private int resolveErrorCode() {
        if (!Base64Codec.isNetworkAvailable(AppContext.getAppContext())) {
            return CODE_NO_NETWORK;
        }
        return CODE_NO_CONNECTION;
    }

    /**
     * 无网络时返回-3, 否则返回-1
     */
    public static int resolveInitCode() {
        if (!Base64Codec.isNetworkAvailable(AppContext.getAppContext())) {
            return CODE_NO_NETWORK;
        }
        return CODE_FAILURE;
    }
    /**
     * Tests whether the given service is a prefix of system.config or si.apply, not the reverse.
     * For example, "system" gives true and "system.config.x" gives false.
     */
    private static boolean isSystemServicePrefix(String service){
        return ApiActions.SYSTEM_CONFIG.startsWith(service) || ApiActions.SI_APPLY.startsWith(service);
    }
    /**
     * 获取游戏开放测试的信息
     */
    public OpenTestStatus getOpenTestStatus() {
        JSONObject jData = getDataObject();
        JSONObject jObjectOpenTestGame;
        OpenTestStatus st = new OpenTestStatus();

        if (jData != null && jData.has("openTestGame")) {
            jObjectOpenTestGame = jData.optJSONObject("openTestGame");
            if (jObjectOpenTestGame != null) {
                GameLog.debug(TAG, "getOpenTestStatus", "jObjectOpenTestGame");
                String strOpenTest = jObjectOpenTestGame.optString("status");
                String message = jObjectOpenTestGame.optString("message");
                // Trimming makes a status of spaces count as blank, so "  " gives open while "0"
                // gives not open.
                if (strOpenTest.trim().equals("")) {
                    st.isOpen = true;
                } else {
                    st.isOpen = false;
                }
                st.message = message;
            }
        }
        return st;
    }

    /**
     * 判断游戏是否处于开放测试的状态.
     */
    public boolean isOpenTestGame() {
        // When the data has no openTestGame object, the result is whatever default the new
        // OpenTestStatus holds.
        return getOpenTestStatus().isOpen;
    }

    /**
     * UC账户是否具备内测权限。
     */
    public boolean isAlpha() {
        // True only when data carries isAlpha equal to 1; a missing field, null data or any other
        // value gives false.
        JSONObject jData = getDataObject();
        int isAlpha = 0;
        if (null == jData || !jData.has("isAlpha")) {
            isAlpha = 0;
        } else {
            isAlpha = jData.optInt("isAlpha", 0);
        }

        return (1 == isAlpha);
    }

    /**
     * Chooses the log text by code. Code 11 logs the server message, -4 logs a fixed note, -3 and
     * -5 log an empty text, with -5 at debug level, and every other code logs the number itself.
     */
    public void logFailure(int code) {
        switch (code) {
            case CODE_11:
                GameLog.warn(TAG, "logFailCode", this.message);
                break;
            case CODE_NO_NETWORK:
                GameLog.warn(TAG, "logFailCode", "" );
                break;
            case CODE_NOT_INITIALIZED:
                GameLog.warn(TAG, "logFailCode", "客户端没有初始化, 可能是服务器没有响应导致" );
                break;
            case CODE_NO_CONNECTION:
                GameLog.debug(TAG, "logFailCode",
                        "");
                break;
            default:
                GameLog.warn(TAG, "logFailCode", "失败的SdkServer响应, 错误码=" + code);
        }
    }

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public JSONObject getDataObject() {
        // Throws ClassCastException when data holds a non-object value such as a string.
        return (JSONObject) data;
    }

    public String getService() {
        return service;
    }

    /**
     * Keys are success, data, msg and code, plus state when present. org.json's put removes a key
     * whose value is null, so a null data or message leaves that key out. A JSONException is
     * logged and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("success", this.success);
            result.put("data", this.data);
            result.put("msg", this.message);
            result.put("code", this.code);
            if (this.state != null) {
                result.put("state", this.state);
            }
        } catch (JSONException e) {
            GameLog.error(TAG, "", "json", "", e, 2,
                    AppContext.getString(""));
        }
        return result;
    }

    public String toJsonString() {
        return toJson().toString();
    }

}
