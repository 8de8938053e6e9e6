/*
 * Names of the fields in the JSON the server returns, kept as String constants so every reader
 * uses one spelling. The class holds only constants and does no parsing itself. Several entries
 * form groups, such as account fields, payment fields, tips timing and switches. A few names share
 * the same string, so they address the same JSON field.
 */
package cn.uc.gamesdk.common;

/**
 * 服务器返回的json结果数据中定义的常量
 */
public class JsonKeys {
    /**
     * STATE, CODE and MSG are distinct strings from STATUS and MESSAGE, so code reading a response
     * must use the constant that matches the field it expects.
     */
    public static final String STATE = "state";

    //结果code
    public static final String CODE = "code";

    //消息message
    public static final String MSG = "msg";

    public static final String ID = "id";

    //数据data
    public static final String DATA = "data";

    public static final String UPDATE_FREQ = "updateFreq";

    public static final String SI = "si";

    public static final String HOST = "host";

    public static final String HOST_DEBUG = "host_debug";

    public static final String SCOPE = "scope";

    public static final String URL = "url";

    public static final String SIZE = "size";

    public static final String LEVEL = "level";
    public static final String UPLOAD = "upload";
    public static final String TRUST_DOMAIN = "trustDomain";
    public static final String LOG = "log";
    public static final String APP_CACHE = "appCache";
    public static final String SID = "sid";
    public static final String UCID = "ucid";
    public static final String GAME_NAME = "gameName";

    public static final String PASSWORD = "password";
    public static final String NICK_NAME = "nickName";
    public static final String EMAIL = "email";
    public static final String MOBI = "mobi";

    public static final String TIMEOUT = "timeout";

    public static final String IS_ALPHA = "isAlpha";

    public static final String FRIENDS = "friends";

    public static final String TOTAL_COUNT = "totalCount";
    public static final String UIDS = "uids";

    public static final String OPEN_TEST_GAME = "openTestGame";

    public static final String STATUS = "status";
    public static final String MESSAGE = "message";
    /**
     * Same string as STATUS, so reading either constant from a JSON object returns the same field.
     */
    public static final String STATUS_ALT = "status";

    public static final String CMB_INFO = "cmbInfo";
    public static final String GRADE = "grade";
    public static final String VALID_FROM = "validFrom";
    public static final String VALID_TO = "validTo";
    public static final String PRIVS = "privs";
    public static final String ENJOY = "enjoy";

    public static final String P_ID = "pId";
    public static final String PROJECT_NBR = "projectNbr";

    public static final String NODES = "nodes";
    public static final String NBR = "nbr";
    public static final String VER = "ver";
    public static final String ENTRY = "entry";
    public static final String FILE = "file";
    public static final String DOWN_KEY = "downKey";

    public static final String FILES = "files";
    public static final String ACTION = "action";
    /**
     * 登录地址
     */
    public static final String LOGIN_URL = "loginUrl";
    public static final String UA = "ua";

    public static final String RESULT = "result";
    public static final String PAY_KEY = "payKey";
    public static final String DOWN_URL = "downUrl";
    public static final String REFER_URL = "referUrl";
    public static final String DELAY_DOWN = "delayDown";
    public static final String DELAY_LOGIN = "delayLogin";
    public static final String ORDER_ID = "orderId";
    public static final String PAY_KEY_EXPIRE = "payKeyExpire";
    public static final String CERT_DATA = "certData";
    public static final String PAY_URL = "payUrl";

    public static final String CONTENT = "content";
    public static final String LOG_TYPE = "logType";
    public static final String CLIENT_CONFIG = "clientConfig";
    public static final String API_LIMIT_PERIOD = "apiLimitPeriod";
    public static final String API_LIMIT_COUNT = "apiLimitCount";

    /**
     * Same string as MSG. It differs from MESSAGE, which is a separate key.
     */
    public static final String MSG_ALT = "msg";

    public static final String GET_TIPS_INFO_TIME = "getTipsInfoTime";
    /**
     * The key string is spelled "firstTipsDispalyTime", unlike the constant's name. JSON lookups
     * match this exact string, not the constant name, so the string has to stay as written.
     */
    public static final String FIRST_TIPS_DISPLAY_TIME = "firstTipsDispalyTime";
    public static final String TIPS_SHOW_BLANK_PERIOD = "tipsShowBlankPeriod";

    /**
     * 开关key
     */
    public static final String SWITCH = "switch";

    public static final String DISABLE_DEVICE_VERIFY = "disableDeviceVerify";

    public static final String LOGIN_UI_SWITCH_BY_UC = "loginUISwitchByUC";

    public static final String RESET_UI = "resetUI";
    public static final String SECURITY_KEY = "securityKey";
}
