/*
 * Holds the action names of server calls as string constants in a dotted module.group.action form,
 * covering system setup, account login and registration, VIP queries, payments, message tips and
 * captchas. The class has no behaviour of its own. SdkResponse compares a response's service name
 * against several of these values with equals and startsWith, so changing a value changes which
 * responses those checks match.
 */
package cn.uc.gamesdk.request;

/**
 * 提供接口Action名称
 */
public class ApiActions {

	/**
	 * Together with SYSTEM_CONFIG, one of the two names SdkResponse.isSystemServicePrefix tests a
	 * service against as a possible prefix.
	 */
	public static final String SI_APPLY = "si.apply";
	public static final String SYSTEM_CONFIG = "system.config";
	public static final String SYSTEM_FEEDBACK = "system.feedback";
    /**
     * SdkResponse compares this like a real action name, so a response whose service is the empty
     * string falls under the same code-11 exclusion list as the named actions.
     */
    public static final String EMPTY = "";
    public static final String UCID_GAME_DATA="ucid.game.gameData";
    public static final String SYSTEM_GET_SECURITY_KEY = "system.getSecurityKey";
    public static final String UPDATE_PACKAGE_DOWN="update.package.down";
    public static final String UPDATE_MATCH_CHECK="update.match.check";
	/**
	 * This name, UCID_SNS_GET_FRIENDS, the refresh-login and VIP names, SYSTEM_CONFIG, SI_APPLY,
	 * UCID_GAME_DATA and MSG_TIPS_LIST make up the list SdkResponse leaves out of its code-11
	 * check.
	 */
	public static final String UCID_BIND_VERIFY = "ucid.bind.verify";
	public static final String UCID_SNS_GET_FRIENDS = "ucid.sns.getFriends";

	//passport
	public static final String UCID_USER_CHANGE_PASSWORD = "ucid.user.changePassword";
	public static final String UCID_USER_LOGIN = "ucid.user.login";
	public static final String UCID_USER_REFRESH_LOGIN = "ucid.user.refreshLogin";
	public static final String UCID_USER_REGISTER = "ucid.user.register";
    public static final String UCID_VIP_INFO="ucid.vip.info";
    /**
     * vip信息查询
     */
    public static final String UCID_VIP_IS_VIP="ucid.vip.isVip";
    /**
	 * 账户历史（本地可登录UCID）
	 */
	public static final String UCID_USER_HISTORY = "ucid.user.ucidHistory";

    /**
     * UC用户是否具备内测权限
     */
    public static final String UCID_USER_VERIFY_ALPHA = "ucid.user.verifyAlpha";
    
    
	//PlatformUser
	public static final String UCID_USER_SMS_CODE_LOGIN = "ucid.user.smsCodeLogin";
	public static final String UCID_USER_TICKET_LOGIN = "ucid.user.ticketLogin";
	public static final String UCID_USER_QQ_LOGIN = "ucid.user.qqLogin";
	public static final String UCID_USER_KEEPALIVE = "ucid.user.keepalive";
	
	//pay
    
    public static final String PAY_CHARGE_CARD_PAY="pay.charge.card.pay";
    
    /**********************************************
     * 支付
     **********************************************/
    /**
     * 获取某种支付类型的支付方式(点卡、手机卡、话费)，
     * 获取首页面从服务端获取支付方式列表（关键字列表）,支付流程
     */
    public static final String PAY_CHARGE_CONFIG_PAYWAY="pay.charge.config.payway";
    /**
     * 获取关键字对应的支付方式，支付流程，输入面板也使用该接口，
     * 获取点卡、话费、手机卡、大额等支付方式布局信息
     */
    public static final String PAY_CHARGE_CONFIG_PAYWAY_USAGE="pay.charge.config.paywayUsage";
    
    
    /**
     * 联动支付
     */
    public static final String PAY_CHARGE_UP_PAY="pay.charge.up.pay";
    /**
     * 查询订单
     */
    public static final String PAY_ORDER_QUERY = "pay.order.query";
    
    /**
     * 查询游戏币余额
     */
    public static final String PAY_UPIONT_UP_QUERY_BALANCE="pay.upiont.up.queryBalance";
    
    /**
     * 查询bsa 大额支付支持
     */
    public static final String PAY_CHARGE_CMCC_QUERY_KUL="pay.charge.cmcc.queryKUL";
    
	/**
	 * 话费、大额支付支持
	 */
	public static final String PAY_CHARGE_CMCC_PAY="pay.charge.cmcc.pay";

	/**
	 * WAP支付链接地址生成
	 */
	public static final String PAY_PAGE_WAP_CREATE = "pay.page.wap.create";
	
	/**
	 * 获取RSA证书
	 */
	public static final String PAY_CHARGE_CONFIG_GET_RSA_CERT = "pay.charge.config.getRSACert";

	/**
	 * 消息tips列表
	 */
	public static final String MSG_TIPS_LIST = "msg.tips.list";

	/**
	 * 获取验证码图片
	 */
	public static final String AUTH_CAPTCHA_GET_CAPTCHA = "auth.captcha.getCaptcha";

	/**
	 * 发送短信验证码
	 */
	public static final String AUTH_CAPTCHA_SEND_SMS_CODE = "auth.captcha.sendSmsCode";
}
