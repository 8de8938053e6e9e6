/*
 * Holds string constants for JSON field names, with no methods or state. Several constants share a
 * value, so either name reads the same field: STATUS and STATUS_ALT are "status", MSG and MSG_ALT
 * "msg", SID and SID_ALT "sid", SCOPE and SCOPE_ALT "scope", SWITCH and SWITCH_ALT "switch".
 * Others differ only in letter case and are distinct keys to JSONObject, for example LOGIN_URL
 * "loginUrl" against LOGIN_URL_ALT "loginURL". ID "id", DATA "data" and SI "si" match names that
 * RequestParams and ClientParams write when building a request.
 */
package cn.uc.gamesdk.request;

/**
 * These are compile-time String constants, so Java inlines their values into the code that uses
 * them, and a changed value reaches callers only once they are recompiled. GAME_ID "gameid",
 * CHANNEL_ID "channelid", SERVER_ID "serverid" and CP_ID "cpid" are all lower case.
 * GameParams.toJsonObject writes camel-case "gameId", "channelId", "serverId" and "cpId", so these
 * constants do not name those fields.
 */
public class ResponseKeys {
	/**
	 * 返回状态
	 */
	public static final String STATE = "state";
	/**
	 * 错误码
	 */
	public static final String CODE = "code";
	/**
	 * 文本消息(错误描述信息)
	 */
	public static final String MSG = "msg";
	/**
	 * 返回结果
	 */
	public static final String DATA = "data";
	/**
	 * 请求ID
	 */
	public static final String ID = "id";
	/**
	 * sdk获取配置更新的时间	
	 */
	public static final String UPDATE_FREQ = "updateFreq";
	/**
	 * si id
	 */
	public static final String SI = "si";
	/**
	 * sdk接口的host
	 */
	public static final String HOST = "host";
	/**
	 * HOST Debug url
	 */
	public static final String HOST_DEBUG = "host_debug";
	/**
	 * 范围
	 */
	public static final String SCOPE = "scope";
	/**
	 * 应用url
	 */
	public static final String URL = "url";
	/**
	 * 大小
	 */
	public static final String SIZE = "size";
	/**
	 * 级别
	 */
	public static final String LEVEL = "level";
	/**
	 * 上传开关
	 */ 
	public static final String UPLOAD = "upload";
	/**
	 * 信任域名
	 */
	public static final String TRUST_DOMAIN = "trustDomain";
	/**
	 * 日志
	 */
	public static final String LOG = "log";
	/**
	 * appCache名称
	 */
	public static final String APP_CACHE = "appCache";
	/**
	 * 信任的下载域名
	 */
	public static final String TRUST_DOWNLOWN_DOMAIN = "trustDownloadDomain";
	/**
	 * sid id
	 */
	public static final String SID = "sid";
	/**
	 * ucid id
	 */
	public static final String UCID = "ucid";
	/**
	 * 游戏名称
	 */
	public static final String GAME_NAME = "gameName";
	/**
	 * 密码
	 */
	public static final String PASSWORD = "password";
	/**
	 * 昵称
	 */
	public static final String NICK_NAME = "nickName";
	/**
	 * email
	 */
	public static final String EMAIL = "email";
	/**
	 * 手机号(mobi)
	 */
	public static final String MOBI = "mobi";
	/**
	 * 超时时长
	 */
	public static final String TIMEOUT = "timeout";
	/**
	 * 是否是测试流程
	 */
	public static final String IS_ALPHA = "isAlpha";
	/**
	 * 好友列表
	 */
	public static final String FRIENDS = "friends";
	/**
	 * totalCount
	 */
	public static final String TOTAL_COUNT = "totalCount";
	/**
	 * uids
	 */
	public static final String UIDS = "uids";
	/**
	 * 打开测试游戏
	 */
	public static final String OPEN_TEST_GAME = "openTestGame";
	/**
	 * 状态
	 */
	public static final String STATUS = "status";
	/**
	 * 消息
	 */
	public static final String MESSAGE = "message";
	/**
	 * 是否检查验证码
	 */
	public static final String IS_CHECK_CAPTCHA = "isCheckCaptcha";
	/**
	 * ticket
	 */
	public static final String TICKET = "ticket";
	/**
	 * 状态
	 */
	public static final String STATUS_ALT = "status";
	/**
	 * 卡密信息
	 */
	public static final String CMB_INFO = "cmbInfo";
	/**
	 * 用户等级
	 */
	public static final String GRADE = "grade";
	/**
	 * 有效期 起
	 */
	public static final String VALID_FROM = "validFrom";
	/**
	 * 有效期 止
	 */
	public static final String VALID_TO = "validTo";
	/**
	 * 特权信息
	 */
	public static final String PRIVS = "privs";
	/**
	 * enjoy
	 */
	public static final String ENJOY = "enjoy";
	/**
	 * pId
	 */
	public static final String P_ID = "pId";
	/**
	 * 项目号
	 */
	public static final String PROJECT_NBR = "projectNbr";
	/**
	 * nodes
	 */
	public static final String NODES = "nodes";
	/**
	 * nbr
	 */
	public static final String NBR = "nbr";
	/**
	 * 版本号
	 */
	public static final String VER = "ver";
	/**
	 * 入口
	 */
	public static final String ENTRY = "entry";
	/**
	 * 下载 文件
	 */
	public static final String FILE = "file";
	/**
	 * 下载 秘钥
	 */
	public static final String DOWN_KEY = "downKey";
	/**
	 * 下载 files
	 */
	public static final String FILES = "files";
	/**
	 * 下载 Action
	 */
	public static final String ACTION = "action";
	/**
	 * 登陆 Url
	 */
	public static final String LOGIN_URL = "loginUrl";
	/**
	 * UA
	 */
	public static final String UA = "ua";
	/**
	 * 支付 result
	 */
	public static final String RESULT = "result";
	/**
	 * 支付 key
	 */
	public static final String PAY_KEY = "payKey";
	/**
	 * 下载 downUrl
	 */
	public static final String DOWN_URL = "downUrl";
	/**
	 * referUrl
	 */
	public static final String REFER_URL = "referUrl";
	// 延迟下载
	public static final String DELAY_DOWN = "delayDown";
	// 延迟登录
	public static final String DELAY_LOGIN = "delayLogin";
	/**
	 * 订单号
	 */
	public static final String ORDER_ID = "orderId";
	/**
	 * 有效时长
	 */
	public static final String PAY_KEY_EXPIRE = "payKeyExpire";
	/**
	 * 证书数据
	 **/
	public static final String CERT_DATA = "certData";
	/**
	 * 支付Url
	 */
	public static final String PAY_URL = "payUrl";
	/**
	 * 内容
	 */
	public static final String CONTENT = "content";
	/**
	 * 上报内容的类型
	 */
	public static final String LOG_TYPE = "logType";
	/**
	 * 内容的类型
	 */
	public static final String CONTENT_TYPE = "contentType";
	/**
	 * client config
	 */
	public static final String CLIENT_CONFIG = "clientConfig";
	/**
	 * Key "apiLimitPeriod", placed beside API_LIMIT_COUNT ("apiLimitCount"); nothing here sets its
	 * unit or value type.
	 */
	public static final String API_LIMIT_PERIOD = "apiLimitPeriod";
	/**
	 * 接口请求次数限制
	 */
	public static final String API_LIMIT_COUNT = "apiLimitCount";
	/**
	 * 文本消息(错误描述信息)
	 */
	public static final String MSG_ALT = "msg";
	/**
	 *  获取情报广播的时间
	 **/
	public static final String GET_TIPS_INFO_TIME = "getTipsInfoTime";
	/**
	 *  首次显示情报广播的时间
	 **/
	public static final String FIRST_TIPS_DISPLAY_TIME = "firstTipsDispalyTime";
	/**
	 * 情报广播显示间隔时间
	 **/
	public static final String TIPS_SHOW_BLANK_PERIOD = "tipsShowBlankPeriod";
	/**
	 * 开关标识
	 */
	public static final String SWITCH = "switch";
	/**
	 * 禁用设备校验
	 **/
	public static final String DISABLE_DEVICE_VERIFY = "disableDeviceVerify";
	/**
	 * 禁用退出提示
	 **/
	public static final String DISABLE_EXIT_DIALOG = "disableExitDialog";
	/**
	 * 统计事件开关
	 **/
	public static final String OPEN_BEHAVIORS_LOGS = "openBehaviorsLogs";
	/**
	 * 禁用短信验证码
	 **/
	public static final String DISABLE_SMS_CODE = "disableSmsCode";
	/**
	 * 隐形按钮开关
	 **/
	public static final String DISABLE_HIDDEN_BUTTON = "disableHiddenButton";
	/**
	 * 服务端控制登录页面SDK/UC的版本
	 **/
	public static final String LOGIN_UI_SWITCH_BY_UC = "loginUISwitchByUC";
	/**
	 * 重置UI
	 **/
	public static final String RESET_UI = "resetUI";
	/**
	 * 随机修改密码配置信息标签
	 **/
	public static final String RANDOM_PASSWD_UPDATE = "randomPasswdUpdate";
	/**
	 * 禁用开关
	 **/
	public static final String DISABLE = "disable";
	/**
	 * 提醒
	 **/
	public static final String REMIND = "remind";
	/**
	 * 是否强制
	 **/
	public static final String FORCE = "force";
	/**
	 * securityKey
	 **/
	public static final String SECURITY_KEY = "securityKey";
	/**
	 * 检测用户存活状态的时间间隔
	 **/
	public static final String SEND_USER_ALIVE_INTERVAL = "sendUserAliveInterval";
	/**
	 * 悬浮球隐藏标签
	 **/
	public static final String FLOAT_HIDDEN = "floatHidden";
	/**
	 * 登录提示框显示时间
	 **/
	public static final String LOGIN_TIPS_SHOW_TIME = "loginTipsShowTime";
	/**
	 * 授权接口字段
	 **/
	public static final String AUTH = "auth";
	/**
	 * 退出对话框配置
	 **/
	public static final String EXIT_DIALOG_CONFIG = "exitDialogConfig";
	/**
	 * BBSGUIDE 字段
	 **/
	public static final String BBSGUIDE = "bbsguide";
	/**
	 * CODECENTERGUIDE 字段
	 **/
	public static final String CODECENTER_GUIDE = "codecenterguide";
	/**
	 * 需要追加到url上的参数
	 **/
	public static final String URL_APPEND_PARAMS = "urlAppendParams";
	/**
	 * sid
	 **/
	public static final String SID_ALT = "sid";
	/**
	 * gameId
	 **/
	public static final String GAME_ID = "gameid";
	/**
	 * channelId
	 **/
	public static final String CHANNEL_ID = "channelid";
	/**
	 * serverId
	 **/
	public static final String SERVER_ID = "serverid";
	/**
	 * cpId
	 **/
	public static final String CP_ID = "cpid";
	/**
	 * uid
	 **/
	public static final String UID = "uid";
	/**
	 * gid
	 **/
	public static final String GID = "gid";
	/**
	 * 第三方配置
	 **/
	public static final String THIRD_PARTY_CONFIG = "thirdPartyConfig";
	/**
	 * appId标记
	 **/
	public static final String APP_ID = "appId";
	/**
	 * 回调地址
	 **/
	public static final String CALLBACK_URL = "callbackURL";
	/**
	 * 权限范围
	 **/
	public static final String SCOPE_ALT = "scope";
	/**
	 * 截获特征匹配正则表达式
	 **/
	public static final String INTERCEPT_REGEX = "interceptRegex";
	/**
	 * 来源
	 **/
	public static final String SRC = "src";
	/**
	 * 登录地址
	 **/
	public static final String LOGIN_URL_ALT = "loginURL";
	/**
	 * 截获特征值的key
	 **/
	public static final String INTERCEPT_KEY = "interceptKey";
	/**
	 * 域名白名单开关
	 **/
	public static final String DISABLE_URL_REGEX_SWITCH = "disableURLRegexSwitch";
	/**
	 * switch
	 **/
	public static final String SWITCH_ALT = "switch";
	
}
