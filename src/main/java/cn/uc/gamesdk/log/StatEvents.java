/*
 * Defines string keys and small integer codes for statistics events as public constants, with no
 * behavior of its own. Keys come in several styles: camelCase, underscore-separated tips_ keys,
 * and dot-separated lw. keys. Four entries are format strings completed with String.format. Some
 * constants share a value, so a value alone cannot tell them apart.
 */
package cn.uc.gamesdk.log;

/**
 * 统计事件定义
 */
public class StatEvents
{
    /**
     * Renaming a constant keeps its value, but editing the string itself yields a different key.
     */
    public static final String INIT = "init";                           // app启动(初始化)
    public static final String DEX_SDK_INIT = "dexSDKInit";
    public static final String DEX_LOADING = "dexLoading";
    
    public static final String LOGIN = "login";                         // 登陆
    public static final String REGISTER = "register";                   // 注册
    public static final String PAY = "pay";                             // 支付
    public static final String GET_ZONE_FRIEND_LIST = "getUCZoneFriendList"; // 获取游戏朋友列表
    public static final String IS_VIP = "isUCVip";                      // 是否为vip
    public static final String GET_VIP_INFO = "getUCVipInfo";           // 获取vip信息
    public static final String USER_CENTER = "userCenter";              // 用户中心页面

    public static final String ALI_CALL_PLUGIN = "aliCallPlugin";              // 调用支付宝插件总次数
    public static final String ALI_PLUGIN_PROMPT_DOWN = "aliPluginPromptDown";  // 支付宝插件下载提示

    public static final String ALI_PLUGIN_DOWN_FINISH = "aliPluginDownFinish";  // 支付宝插件下载完成
    public static final String ALI_PLUGIN_DOWN_START = "aliPluginDownStart";    // 下载支付宝插件启动总数
    public static final String LOGIN_GUEST = "loginGuest";                      // 游客登录
    public static final String ACTIVATE_GUEST = "activateGuest";                // 游客激活
    public static final String U_CHARGE = "uCharge";
    public static final String API_CALL_FAIL = "apiCallFail";                   // 接口调用接返回错误码

    // 统计事件
    public static final String TIPS_PROMO_TITLE = "tips_promo_t";               // 推广广告显示
    public static final String TIPS_CLOSE_BUTTON = "tips_close_b";              // 推广广告关闭动作
    public static final String TIPS_LINK_LABEL = "tips_link_l";                 // 推广广告链接点击动作
    /**
     * Tips values end in _t, _b or _l, following the TITLE, BUTTON or LABEL ending of the constant
     * name.
     */
    public static final String TIPS_LOGIN_LOADING_TITLE = "tips_login_loading_t";       // 登陆连接页面显示
    public static final String TIPS_LOGIN_LOADING_LOGOUT_BUTTON = "tips_login_loading_logout_b"; // 登陆链接点击取消动作
    public static final String TIPS_WELCOME_TITLE = "tips_welcome_t";                   // 登陆成功后欢迎页面显示
    public static final String TIPS_WELCOME_LOGOUT_BUTTON = "tips_welcome_logout_b";    // 退出按钮点击事件次数
    public static final String TIPS_AUTOLOGIN_CANCEL_BUTTON = "tips_autologin_cancel_b";// 自动登录过渡页面点击取消登录动作
    public static final String AUTO_LOGIN_DURATION = "autoLogin_duration";              // 自动登录过渡页面显示时长
    public static final String AUTO_LOGIN_SUCCESS = "autoLogin_succ";                   // 自动登录成功
    /**
     * The value is "autoLOGIN_fail" exactly, with uppercase LOGIN, unlike "autoLogin_succ".
     * Case-sensitive comparisons treat the two prefixes as different.
     */
    public static final String AUTO_LOGIN_FAIL = "autoLOGIN_fail";                      // 自动登录失败

    // 15分钟用户实名认证防沉迷 统计
    public static final String AUTH_ON_FIFTEEN_MINUTE = "authentication_on_fifteen_minute"; // SDK定时任务（每15分钟提交一次）

    // 链接重连统计
    public static final String NET_RETRY_SUCCESS = "netRetrySucc"; // 链接重连成功
    /**
     * Shares the "netRetry" prefix with NET_RETRY_SUCCESS and differs only in the "Fail" ending.
     */
    public static final String NET_RETRY_FAIL = "netRetryFail"; // 链接重连失败

    // 平台统计查询
    public static final String LW_MOBI_INIT_PV = "lw.mobi.init.pv";     // 手机账号快速登录尝试登录次数（请求server）
    /**
     * The lw.mobi and lw.uc groups mirror each other: init.pv, login, login.pv, login.succ and
     * init.login exist in both, differing only in the second segment.
     */
    public static final String LW_MOBI_LOGIN = "lw.mobi.login";         // 手机账号快速登录尝试登录次数（尝试登陆）
    public static final String LW_MOBI_LOGIN_PV = "lw.mobi.login.pv";   // 手机账号快速登录尝试登录次数（成功登录）
    public static final String LW_MOBI_LOGIN_SUCCESS = "lw.mobi.login.succ";    // 手机账号快速登录成功登录次数
    public static final String LW_MOBI_INIT_LOGIN = "lw.mobi.init.login";       // 手机账号快速登录尝试登录次数（点击登录进入游戏）

    public static final String LW_UC_INIT_PV = "lw.uc.init.pv";         // uc账号登录请求统计
    public static final String LW_UC_LOGIN = "lw.uc.login";             // uc账号登录尝试登录次数
    public static final String LW_UC_LOGIN_PV = "lw.uc.login.pv";       // uc账号登录成功登录次数
    public static final String LW_UC_LOGIN_SUCCESS = "lw.uc.login.succ";
    public static final String LW_UC_INIT_LOGIN = "lw.uc.init.login";   // uc账号登录初次尝试登录次数（点击登录进入游戏）

    /**
     * The three page-button keys all end in ".page.b".
     */
    public static final String LW_UC_LOGIN_PAGE_BUTTON = "lw.uc.login.page.b"; // 普通（uc）账号登录界面，点击提交按钮
                                                                               // 的次数
    public static final String LW_UC_REGISTER_PAGE_BUTTON = "lw.uc.register.page.b"; // 普通（uc）账号注册界面，点击提交按钮
                                                                                     // 的次数
    public static final String LW_MOBI_LOGIN_PAGE_BUTTON = "lw.mobi.login.page.b"; // 手机账号登录界面，点击提交按钮
                                                                                   // 的次数

    public static final String LW_EXITDIALOG_SHOW = "lw.exitdialog.show";
    /**
     * All five exit dialog keys share the "lw.exitdialog." prefix, and each button key ends in
     * ".b".
     */
    public static final String LW_EXITDIALOG_EXIT_BUTTON = "lw.exitdialog.exit.b";
    public static final String LW_EXITDIALOG_GO_BUTTON = "lw.exitdialog.go.b";
    public static final String LW_EXITDIALOG_BBS_BUTTON = "lw.exitdialog.bbs.b";
    public static final String LW_EXITDIALOG_CODECENTER_BUTTON = "lw.exitdialog.codecenter.b";

    // 回归统计
    public static final String ENTER = "enter";// 通用
    public static final String ACTION_CODE_A = "A";
    public static final String ACTION_CODE_S = "S";
    public static final String ACTION_CODE_C = "C";
    public static final String ACTION_CODE_K = "K";
    
    /**
     * Has the same value "enter" as ENTER, so the two constants compare equal as strings.
     */
    public static final String ENTER_EVENT = "enter";/* 进入 */
	public static final String COST_EVENT = "cost";/* 花费时间 */
	public static final String CLOSE_EVENT = "close";/* 关闭 */
	
    /**
     * CODE_ONE equals TYPE_ONE and CODE_TWO equals TYPE_TWO, so an int alone does not show which
     * set it came from.
     */
    public static final int CODE_ONE   = 1;
    public static final int CODE_TWO   = 2;
    
    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;

    //**********验证码统计start**************//
    public static final String CAPTCHA_DIALOG_SHOW    = "captcha_dialog_show"; // 显示登陆界面，包括初次显示和重复输错密码之后显示
    public static final String CAPTCHA_REFRESH = "captcha_refresh"; // 刷新验证码次数
    public static final String CAPTCHA_REFRESH_SUCCESS = "captcha_refresh_success";// 验证码刷新成功次数，登陆时依据登陆返回判断用户输入是否正确
    public static final String CAPTCHA_DIALOG_CANCEL = "captcha_dialog_cancel";// 取消登陆
    public static final String CAPTCHA_LOGIN_SUCCESS = "captcha_login_success";// 登陆有验证码时候登陆成功
    //**********验证码统计end**************//

    public static final String HIDDEN_DIALOG_SUCCESS = "hidden_dialog_sucess";// 过渡页隐藏成功次数.
    
    // jar/jarodex 检查统计格式，%s 为类型，后缀 s 成功，f 失败
    public static final String ST_CHECK_JAR_SUCCESS_FORMAT       = "st_check_%s_jar_s";
    /**
     * Each format takes one %s argument. String.format(ST_CHECK_JAR_FAIL_FORMAT, "x") gives
     * "st_check_x_jar_f", and the jarodex variants put "jarodex" where these have "jar".
     */
    public static final String ST_CHECK_JAR_FAIL_FORMAT          = "st_check_%s_jar_f";
    public static final String ST_CHECK_JAR_ODEX_SUCCESS_FORMAT  = "st_check_%s_jarodex_s";
    public static final String ST_CHECK_JAR_ODEX_FAIL_FORMAT     = "st_check_%s_jarodex_f";
    
}
