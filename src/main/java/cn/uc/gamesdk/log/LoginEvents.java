/*
 * Holds string constants naming login and initialization events and a few error conditions; it has
 * no methods or state. Values with the LW_ prefix cover initialization outcomes, login call paths,
 * results for opening, registering, logging in, changing passwords and sending SMS, button
 * presses, shown screen types and login failure reasons. The last group names database and
 * null-check conditions. Because these are compile-time constants, Java inlines their values into
 * every class that reads them, so a changed value takes effect only where those classes are
 * recompiled.
 */
package cn.uc.gamesdk.log;

public class LoginEvents
{
	/**
	 * Initialization events: the general start, success and failure, then failure variants with
	 * their own suffixes.
	 */
	public static final String initEvent = "LW_INIT";
	public static final String initSuccess = "LW_INIT_SUCC";
	public static final String initFail = "LW_INIT_FAIL";
	public static final String initFailSystemConfigLocal = "LW_INIT_FAIL_SYSTEMCONFIG_LOCAL";
	public static final String initFailUseJustAssetData = "LW_INIT_FAIL_USEJUSTASSETDATA";
	public static final String initFailRexProjIntegrity = "LW_INIT_REX_PROJ_INTEGRITY_FAIL";
	public static final String initFailSdcard = "LW_INIT_FAIL_SDCARD";
	/**
	 * Events for each login or SMS call path, plus isInLogining and isPrompting.
	 */
	public static final String callLogin = "LW_CALL_LOGIN";
	public static final String isInLogining = "LW_IS_IN_LOGINING";
	public static final String isPrompting = "LW_IS_PROMPTING";
	public static final String ucAutoLoginCall = "LW_UC_AUTO_LOGIN_CALL";
	public static final String ticketAutoLoginCall = "LW_TICKET_AUTO_LOGIN_CALL";
	public static final String ucManualLoginCall = "LW_UC_MANUAL_LOGIN_CALL";
	public static final String smsSendCall = "LW_SMS_SEND_CALL";
	public static final String smsLoginCall = "LW_SMS_LOGIN_CALL";
	public static final String changePasswordCall = "LW_CHANGEPASSWORD_CALL";
	public static final String ticketManualLoginCall = "LW_TICKET_MANUAL_LOGIN_CALL";
	/**
	 * Success and failure pairs for opening, registering, logging in, changing passwords and
	 * sending SMS.
	 */
	public static final String openSuccess = "LW_OPEN_SUCC";
	public static final String openFail = "LW_OPEN_FAIL";
	public static final String registerSuccess = "LW_REGISTER_SUCC";
	public static final String registerFail = "LW_REGISTER_FAIL";
	public static final String loginSuccess = "LW_LOGIN_SUCC";
	public static final String loginFail = "LW_LOGIN_FAIL";
	public static final String changePasswordSuccess = "LW_CHANGEPASSWORD_SUCC";
	public static final String changePasswordFail = "LW_CHANGEPASSWORD_FAIL";
	public static final String smsSendSuccess = "LW_SMS_SEND_SUCC";
	public static final String smsSendFail = "LW_SMS_SEND_FAIL";
	public static final String switchManualLogin = "LW_SWITCH_MANUAL_LOGIN";
	/**
	 * Values ending in _B name button presses; field names and values do not always match letter
	 * for letter, so match on the value.
	 */
	public static final String ucLoginButton = "LW_UC_LOGIN_B";
	public static final String ticketLoginButton = "LW_TICKET_LOGIN_B";
	public static final String smsLoginButton = "LW_SMS_LOGIN_B";
	public static final String smsSendButton = "LW_SMS_SEND_B";
	public static final String toUcOrPhoneLoginLayoutButton = "LW_TO_UC_OR_PHONE_LOGIN_LAYOUT_B";
	public static final String toPhoneLayoutButton = "LW_TO_PHONE_LAYOUT_B";
	public static final String toUcLayoutButton = "LW_TO_UC_LAYOUT_B";
	public static final String toRegisterLayoutButton = "LW_TO_REGISTER_LAYOUT_B";
	public static final String registerButton = "LW_REGISTER_B";
	public static final String changePasswordButton = "LW_CHANGERPASSWORD_B";
	public static final String registerLoginButton = "LW_REGISTER_LOGIN_B";
	/**
	 * Captcha display and its submit button.
	 */
	public static final String captchaShow = "LW_CAPTCHA_SHOW";
	public static final String captchaSubmitButton = "LW_CAPTCHA_SUBMIT_B";
	/**
	 * LW_SHOW_TYPE_ values name which screen layout is shown.
	 */
	public static final String showTypeSmsCodeSend = "LW_SHOW_TYPE_SMSCODE_SEND";
	public static final String showTypeSmsCodeLogin = "LW_SHOW_TYPE_SMSCODE_LOGIN";
	public static final String showTypeTicketLogin = "LW_SHOW_TYPE_TICKET_LOGIN";
	public static final String showTypeRegisterPassword = "LW_SHOW_TYPE_REGISTER_PASSWORD";
	public static final String showTypeRegisterSuccess = "LW_SHOW_TYPE_REGISTER_SUCCESS";
	public static final String showTypeUcLogin = "LW_SHOW_TYPE_UC_LOGIN";
	public static final String showTypeUpdatePassword = "LW_SHOW_TYPE_UPDATE_PASSWORD";
	/**
	 * Login failure values, each with its own reason suffix.
	 */
	public static final String loginFailNoNetwork = "LW_LOGIN_FAIL_NONETWORK";
	public static final String loginFailErrorPassword = "LW_LOGIN_FAIL_ERRORPASSWORD";
	public static final String loginFailErrorAccount = "LW_LOGIN_FAIL_ERRORACCOUNT";
	public static final String loginFailErrorNetwork = "LW_LOGIN_FAIL_ERRORNETWORK";
	public static final String loginFailRsaDecryptFail = "LW_LOGIN_FAIL_RSADECRYPTFAIL";
	public static final String loginFailImeiCheckFail = "LW_LOGIN_FAIL_IMEICHECKFAIL";
	public static final String loginFailErrorRequestParameters = "LW_LOGIN_FAIL_ERRORREQUESTPARAMETERS";
	public static final String loginFailCancel = "LW_LOGIN_FAIL_ERRCANCEL";
	public static final String loginFailOtherError = "LW_LOGIN_FAIL_OTHERERROR";
	/**
	 * The value ends with a space, so exact string comparisons must include it.
	 */
	public static final String loginCloseLogin = "LW_LOGIN_CLOSELOGIN ";
	/**
	 * These lack the LW_ prefix and name database version problems and null checks.
	 */
	public static final String dbSetVersionError = "DB_SET_DB_VERSION_ERROR";
	public static final String dbVersionChaos = "DB_VERSION_CHAOS";
	public static final String globalVarsContextIsNull = "GLOBALVARS_CONTEXT_IS_NULL";
	public static final String currentPackTimeIsNull = "CURRENT_PACK_TIME_IS_NULL";
	public static final String rexInitListenerIsNull = "REX_INIT_LISTENER_IS_NULL";
	public static final String initCallbackListenerIsNull = "INIT_CALLBACK_LISTENER_IS_NULL";
}
