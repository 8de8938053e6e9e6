/*
 * Singleton facade that forwards each game-facing call to a dispatcher that DexLoader creates at
 * run time. initSDK must run first: it fills GlobalState and the log context, picks the server
 * host, then builds the dispatchers on a worker thread and sends the InitSdk command on the main
 * handler. Most later calls follow one pattern: record a stat, reject a null listener, store the
 * application context, pack arguments into a Bundle, look up the IDispatcher for a Commands value
 * and invoke it. When no dispatcher exists yet, the call either returns early or reports code -10
 * to the listener. Static fields (orientation, defaultUcid, debugConfig) keep setter values for
 * later calls.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.request.ServerUrls;
import cn.uc.assets.StorageUtil;
import cn.uc.gamesdk.common.GlobalState;
import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.gamesdk.dexload.DexLoader;
import cn.uc.gamesdk.util.JsonUtil;
import cn.uc.assets.StringUtil;
import cn.uc.gamesdk.consts.UCLayoutMode;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.IDispatcher;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.PrivilegeInfo;
import cn.uc.gamesdk.info.VipInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Game SDK instance used to interact with the game server
 * 负责与游戏服务器进行交互
 */
public class UCGameSDK {

	
	/**
	 * Tag passed as the class argument of every GameLog.warn and GameLog.debug call here.
	 */
	private static final String CLASS_NAME = "UCGameSDK";
	/**
	 * Source name written by GameLog.writeLine when initSDK starts.
	 */
	private static final String LOG_SRC = "sdk";
	/**
	 * Lazily created single instance, guarded by the synchronized defaultSDK.
	 */
	private static UCGameSDK _instance = null;
	/**
	 * Static, so an orientation set before initSDK is copied into GlobalState and, as an ordinal,
	 * into the InitSdk arguments.
	 */
	private static UCOrientation mOrientation = UCOrientation.PORTRAIT;
	/**
	 * Stays null until setLogLevel is called; initSDK then falls back to its defaultLogLevel
	 * argument.
	 */
	private UCLogLevel ucLogLevel = null;
	/**
	 * Sent to InitSdk as an ordinal under "loginUISwitchByCp", so it only matters if set before
	 * initSDK.
	 */
	private UCLoginFaceType loginFaceType = UCLoginFaceType.USE_WIDGET;
	/**
	 * Zero means no default account; login adds it to its Bundle only when non-zero. Only the
	 * deprecated login overload sets it, and nothing shown resets it.
	 */
	private static int defaultUcid = 0;
	/**
	 * Shared debug settings, filled by setAlternateDebugHost and setDebugConfig and read by
	 * initSDK.
	 */
	private static Bundle debugConfig = new Bundle();
	
	/**
	 * Private so instances come only from defaultSDK.
	 */
	private UCGameSDK() {
	}
	
	/**
	 * 实例化UCGameSdk
	 * @return UCGameSdk实例
	 */
	public static synchronized UCGameSDK defaultSDK()
	{
		// The check runs under the class lock, so concurrent first calls still build exactly one
		// instance.
		if(_instance == null)
		{
			_instance = new UCGameSDK();
		}
		return _instance;
	}
	
	/**
	 * 设置日志级别
	 * @param level -- 日志级别
	 */
	public void setLogLevel(UCLogLevel level){
		// Read only inside initSDK's worker thread, so a level set after initSDK has already built
		// its arguments is not applied.
		this.ucLogLevel = level;
	}
	
	/**
	 * @deprecated 不再生效
	 */
	@Deprecated
	public void setUIStyle(UCUIStyle ustyle) {
		
	}
	
	/**
	 * 设置界面是横屏还是竖屏
	 * @param orientation -- 横竖屏设置
	 */
	public void setOrientation(final UCOrientation orientation){
		// Stored statically rather than per instance; only initSDK reads it.
		mOrientation = orientation;
	}
	
	/**
	 * SDK统一管理面板入口
	 * @param initialData -- 向SDK传递的初始化数据，所需要传递的数据的句柄
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException
	 */
	public void enterUI(Context context, String initialData, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		
		// The stat is recorded before the listener check, so even a call that throws is counted.
		GameLog.statNow(initialData, "enter", "");
		
		String info = "业务(" + initialData + " )";
		// A null listener throws instead of failing quietly, because every later failure path
		// reports through it.
		if (listener == null)
		{
			throw new UCCallbackListenerNullException(info + "回调侦听器（listener）为空！");
		}
		
		// Only the application context is kept, which outlives the caller's activity.
		GlobalState.appContext = context.getApplicationContext();
		
		Bundle bParam = new Bundle();
		bParam.putString("business", initialData);
		
		// A null dispatcher means DexLoader has not created dispatchers, i.e. initSDK has not
		// finished loading.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.EnterUI);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "enterUI", "尚未初始化，不能调用enterUI接口");
			listener.callback(-10, "尚未初始化，请初始化后再调用enterUI接口");
			return;
		}
		
		// No activity is passed; the dispatcher gets only the Bundle and the listener.
		dispatcher.invoke(Commands.EnterUI, bParam, null, listener);
	}
	
	/**
	 * 设置初始化调试域名
	 * @deprecated 用来设置初始化服的域名，仅用于调试模式
	 * @param host -- 要设置测试服初始化服的域名
	 */
	@Deprecated
	public void setAlternateDebugHost(String host){
		// Read in initSDK only when debugMode is true, so it has no effect outside debug mode.
		debugConfig.putString("debugHost", host);
	}
	
	/**
	 * 获取SessionID
	 * @return 返回SessionID字符串
	 */
	public String getSid(){
	
		// Returns null when uninitialised, an empty string when the dispatcher's status is
		// non-zero, and the sid only when status is 0.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.GetSid);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "getsid", "尚未初始化，不能调用getsid功能");
			return null;
		}
		// The empty default is what callers get when the status check fails.
		String sid = "";
		Bundle result = dispatcher.invoke(Commands.GetSid, null, null, null);
		// Status 0 is the only success value checked; any other value keeps the empty sid.
		if (0 == result.getInt("status")){
			sid = result.getString("sid");
		}
		return sid;
	}
	
	/**
	 * 初始化游戏接口
	 * @param activity -- 游戏主activiity
	 * @param defaultLogLevel -- 未设置日志级别时使用的日志级别
	 * @param debugMode -- 调试模式
	 * @param gameParamInfo -- 游戏参数配置
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void initSDK(final Activity activity, final UCLogLevel defaultLogLevel, 
			final boolean debugMode, final GameParamInfo gameParamInfo, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		// The dialog is shown before the null checks: a null listener closes it again before
		// throwing, and a null activity fails here before reaching its own check.
		final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "正在初始化", true);
		// With cancelling disabled, the user cannot close the dialog; each completion path below
		// dismisses it.
		progressDialog.setCancelable(false);
		
		if (listener == null)
		{
			progressDialog.dismiss();
			throw new UCCallbackListenerNullException("初始化回调侦听器（listener）为空！");
		}else if( activity == null ) {
			throw new UCCallbackListenerNullException("应用上下文（ctx）不能为空！");
		}
		
		// These globals are set synchronously, before the worker thread starts, so they are in
		// place even if loading fails.
		GlobalState.gameParamInfo = gameParamInfo;
		GlobalState.appContext = activity.getApplicationContext();
		GlobalState.initialized = debugMode;
		GlobalState.orientation = mOrientation;
		
		// Fills the log context with the game and server identifiers used by later stat and log
		// calls; key_ucid starts at 0.
		cn.uc.gamesdk.log.AppContext.setAppContext(activity);
		cn.uc.gamesdk.log.AppContext.putObject("key_gameId", gameParamInfo.getGameId());
		cn.uc.gamesdk.log.AppContext.putObject("key_server_id", gameParamInfo.getServerId());
		cn.uc.gamesdk.log.AppContext.putObject("key_server_name", gameParamInfo.getServerName());
		cn.uc.gamesdk.log.AppContext.putObject("key_cp_id", gameParamInfo.getCpId());
		cn.uc.gamesdk.log.AppContext.putObject("key_using_widget", true);
		cn.uc.gamesdk.log.AppContext.putObject("key_open_behaviors_logs", true);
		cn.uc.gamesdk.log.AppContext.putObject("key_ucid", 0);
		cn.uc.gamesdk.log.AppContext.putObject("key_mve", SdkConstants.sdkVersion);
		cn.uc.gamesdk.log.AppContext.putObject("key_ve", SdkConstants.version);
		cn.uc.gamesdk.log.AppContext.putObject("key_rootDir", StorageUtil.getStoragePath());

		// Debug mode uses the stored debugHost, which may be null if setAlternateDebugHost was
		// never called; otherwise a fixed host is used.
		if(debugMode){
			ServerUrls.setCustomHost(debugConfig.getString("debugHost"));
		}else{
			ServerUrls.setCustomHost("sdk.gameserver.example");
		}
		
		// Log output and the two "enter" stats are written before loading starts, so a failed load
		// still has a start record.
		GameLog.writeLine(LOG_SRC);
		GameLog.logStat("dexSDKInit", "enter", "", true);
		GameLog.logStat("dexLoading", "enter", "", true);
		
		// Dispatcher creation runs off the main thread so the UI and the dialog stay responsive
		// while it loads.
		new Thread(new Runnable(){

			@Override
			public void run() {
				// A non-null result from createDispatchers marks a successful load; null takes the
				// failure branch that reports -100.
				if (null != DexLoader.getInstance().createDispatchers()){
					AppContext.getAppContext().setAppContext(activity);
				

					// Arguments are built on the worker thread, so orientation, log level and
					// login face type are read at this point, not when initSDK was called.
					final Bundle bParam = new Bundle();
					// prepare argument
					gameParamInfo.setDebugConfig(debugConfig);
					// debugConfig is attached to gameParamInfo first, so the copy sent under
					// "gameParam" carries the debug settings.
					bParam.putBundle("gameParam", gameParamInfo.toBundleObject());
					bParam.putBoolean("debugMode", debugMode);
					// Enums travel as ordinals, so the receiving side must use the same constant
					// order.
					bParam.putInt("orientation", mOrientation.ordinal());
					bParam.putInt("loginUISwitchByCp",loginFaceType.ordinal());
					
					// Example: without setLogLevel, a defaultLogLevel argument whose ordinal is 2
					// is sent as logLevel 2.
					if( ucLogLevel == null ){
						bParam.putInt("logLevel", defaultLogLevel.ordinal());
					}else{
						bParam.putInt("logLevel", ucLogLevel.ordinal());
					}
					//invoke
					GlobalState.mainHandler.post(new Runnable() {

						// Runs on the main handler, so the dispatcher is invoked and the listener
						// is called on the UI thread.
						@Override
						public void run() {

							GameLog.debug(CLASS_NAME, "initSDK", "==initSDK==");
							// Even after a successful load, this lookup can fail; that case
							// reports -100 and closes the dialog.
							IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.InitSdk);
							if(null == dispatcher)
							{
								GameLog.logStat("dexSDKInit", "A", "Get Dispatcher fail", true);
								listener.callback(-100, "初始化失败");
								if (!activity.isFinishing())
								{
									progressDialog.dismiss();
								}
								return;
							}
							
							
							// The listener is passed along, so the dispatcher can report the
							// result itself; the returned Bundle is checked only for the -2
							// status.
							Bundle r = dispatcher.invoke(Commands.InitSdk, bParam, null, listener);
							if (null != r){
								int status = r.getInt("status");
								// Only status -2 is turned into a -100 callback here; other
								// statuses add no callback at this point.
								switch (status) {
								case -2:
									GameLog.logStat("dexSDKInit", "A", "Dispatcher invoke fail", true);
									listener.callback(-100, "初始化失败");
									break;
								}
							}
							// The dismiss is skipped while the activity is finishing, since its
							// window may already be going away.
							if (!activity.isFinishing())
							{
								progressDialog.dismiss();
							}
						}
					});
				}else{
					// Failure is posted to the main handler so the listener and the dismiss run on
					// the UI thread, as in the success path.
					GlobalState.mainHandler.post(new Runnable() {

						@Override
						public void run() {

							GameLog.logStat("init", "A", "DexLoader created fail", true);
							listener.callback(-100, "加载初始化失败");
							if (!activity.isFinishing())
							{
								progressDialog.dismiss();
							}
						}
					});
				}
			}
		}).start();
		
	}

	/**
	 * 调用SDK的登录功能
	 * @param activity -- 游戏主activity
	 * @param listener -- 动作反馈的同步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException{
		// Delegates with no legacy-account handler and no title, so the title check below passes.
		login(activity, listener, null, null);
	}
	
	/**
	 * 调用SDK的登录功能
	 * @param activity -- 游戏主activity
	 * @param listener -- 动作反馈的同步接口
	 * @param gameUserLogin -- 游戏支持老帐号登录时所需要的接口，如果不支持则传null即可
	 * @param gameAccountTitle -- 支持老帐号登录时指定一个老帐号登录名称，如：XXX游戏老帐号，不支持时为null
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin, String gameAccountTitle) throws UCCallbackListenerNullException{
		GameLog.statNow("login", "enter", "");
		if (listener == null)
		{
			throw new UCCallbackListenerNullException("登录回调侦听器（listener）为空！");
		}
		
		// A legacy-account handler needs a non-empty title, so a handler without a title throws
		// before any state changes.
		if (gameUserLogin != null 
				&& StringUtil.isEmpty(gameAccountTitle))
		{
			throw new UCCallbackListenerNullException("需要支持游戏老账号登录时，游戏老帐号的标题不可为空！");
		}
		
		// Runs before the dispatcher check, so the context and handler are stored even when login
		// then reports -10.
		GlobalState.appContext = activity.getApplicationContext();
		
		AppContext.getAppContext().setGameUserLogin(gameUserLogin);
		
		Bundle bParam = new Bundle();
		// The title is added only when non-empty, so the key is absent rather than blank.
		if (!StringUtil.isEmpty(gameAccountTitle))
		{
			bParam.putString("gameAccountTitle", gameAccountTitle);
		}
		
		// defaultUcid is static, so a value set by the deprecated overload is sent again on every
		// later login.
		if(defaultUcid!=0){
			bParam.putInt("defaultUcid", defaultUcid);
		}
		
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.Login);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "login", "尚未初始化，不能调用登录功能");
			listener.callback(-10, "尚未初始化，请初始化后再调用登录接口");
			return;
		}
		// Login is one of the calls that passes the activity to the dispatcher.
		dispatcher.invoke(Commands.Login, bParam, activity, listener);
	}
	
	/**
	 * 调用SDK的支付功能
	 * @param context -- 上下文
	 * @param payInfo -- 支付信息，以统一支付接口形式传入
	 * @param listener -- 动作反馈的同步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void pay(Context context, PaymentInfo payInfo, final UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException
	{
		GameLog.statNow("pay", "enter", "");
		if (listener == null)
		{
			throw new UCCallbackListenerNullException("充值回调侦听器（listener）为空！");
		}
		
		GlobalState.appContext = context.getApplicationContext();
		
		Bundle bParam = new Bundle();
		// Each optional role field is added only when non-empty; the numeric and flag fields below
		// are always sent.
		if (StringUtil.isNotEmpty(payInfo.getRoleId()))
		{
			bParam.putString("roleId", payInfo.getRoleId());
		}
		if (StringUtil.isNotEmpty(payInfo.getRoleName()))
		{
			bParam.putString("roleName", payInfo.getRoleName());
		}
		if (StringUtil.isNotEmpty(payInfo.getGrade()))
		{
			bParam.putString("roleGrade", payInfo.getGrade());
		}
		if (StringUtil.isNotEmpty(payInfo.getCustomInfo()))
		{
			bParam.putString("customInfo", payInfo.getCustomInfo());
		}
		
		// notifyUrl and transactionNumCP are sent as-is, including null.
		bParam.putFloat("amount", payInfo.getAmount());
		bParam.putInt("serverId", payInfo.getServerId());
		bParam.putBoolean("allowContinuousPay", payInfo.isAllowContinuousPay());
		bParam.putString("notifyUrl", payInfo.getNotifyUrl());
		bParam.putString("transactionNumCP", payInfo.getTransactionNumCP());
		
		// Adapts the dispatcher's JSON reply to the OrderInfo listener: code 0 builds an OrderInfo
		// from the JSON, and any other code passes null with the same code.
		UCCallbackListener<JSONObject> jsonCallback = new UCCallbackListener<JSONObject>(){
			@Override
			public void callback(int code, JSONObject result){
				switch(code){
				case 0:
					OrderInfo orderInfo = OrderInfo.Create(result);
					listener.callback(code, orderInfo);
					break;

				default:
					listener.callback(code, null);
					break;
				}
			}
		};
		// The uninitialised path sends -10 with a null OrderInfo, like any failed reply from the
		// adapter.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.Pay);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "pay", "尚未初始化，不能调用支付功能");
			listener.callback(-10, null);
			return;
		}
		dispatcher.invoke(Commands.Pay, bParam, null, jsonCallback);
	}
	
	/**
	 * 游戏中调用该接口来判断用户是否是会员
	 * @param listener -- 动作反馈的同步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void isUCVip(Context context, final UCCallbackListener<Boolean> listener) throws UCCallbackListenerNullException
	{
		GameLog.statNow("isUCVip", "enter", "");
		if (listener == null){
			throw new UCCallbackListenerNullException("是否会员接口回调侦听器（listener）为空！");
		}
		
		GlobalState.appContext = context.getApplicationContext();
		
		// Gives the caller's Boolean listener directly to the dispatcher, with no adapter.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.IsUCVip);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "isUCVip", "尚未初始化，不能调用isUCVip接口");
			listener.callback(-10, null);
			return ;
		}
		dispatcher.invoke(Commands.IsUCVip, null, null, listener);
	}
	
	/**
	 * 游戏中调用该接口来获取用户的会员信息
	 * @param listener -- 动作反馈的同步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void getUCVipInfo(Context context, final UCCallbackListener<VipInfo> listener) throws UCCallbackListenerNullException
	{
		GameLog.statNow("getUCVipInfo", "enter", "");
		if (listener == null){
			throw new UCCallbackListenerNullException("是否会员接口回调侦听器（listener）为空！");
		}
		// Converts the JSON reply to VipInfo. Example:
		// {"status":1,"cmbInfo":{"grade":3},"privs":[{"pId":"p1","enjoy":1}]} gives status 1,
		// grade 3, empty dates and one privilege p1 with enjoy 1.
		UCCallbackListener<JSONObject> jsonCallback = new UCCallbackListener<JSONObject>(){
			@Override
			public void callback(int code, JSONObject result){
				switch(code){
				case 0:
					VipInfo info = new VipInfo();
					ArrayList<PrivilegeInfo> privilegeList = new ArrayList<PrivilegeInfo>();
					// Missing keys fall back to 0 or an empty string instead of failing.
					info.setStatus(JsonUtil.optInt(result, "status", 0));
					JSONObject cmbInfo = JsonUtil.optJSONObject(result, "cmbInfo", null);
					int grade = JsonUtil.optInt(cmbInfo, "grade", 0);
					String validFrom = JsonUtil.optString(cmbInfo, "validFrom", "");
					String validTo = JsonUtil.optString(cmbInfo, "validTo", "");
					info.setGrade(grade);
					info.setValidFrom(validFrom);
					info.setValidTo(validTo);
					
					// Without "privs", the privilege list is still set, as an empty list, so it is
					// never null on code 0.
					JSONArray privs = JsonUtil.optJSONArray(result, "privs", null);
					if( privs != null ){
						for(int i=0;i<privs.length();i++){
							JSONObject obj = null;
							try {
								obj = privs.getJSONObject(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Each array entry becomes one PrivilegeInfo, in array order, with pId
							// defaulting to "" and enjoy to 0.
							String pId = JsonUtil.optString(obj, "pId", "");
							int enjoy = JsonUtil.optInt(obj, "enjoy", 0);
							PrivilegeInfo privilegeInfo = new PrivilegeInfo();
							privilegeInfo.setpId(pId);
							privilegeInfo.setEnjoy(enjoy);
							privilegeList.add(privilegeInfo);
						}
					}
					info.setPrivilegeList(privilegeList);
					
					listener.callback(code, info);
					break;

				default:
					listener.callback(code, null);
					break;
				}
			}
		};
		
		// The adapter is built before this, but it is used only after the dispatcher lookup
		// succeeds.
		GlobalState.appContext = context.getApplicationContext();
		
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.GetUCVipInfo);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "getUCVipInfo", "尚未初始化，不能调用getUCVipInfo接口");
			listener.callback(-10, null);
			return ;
		}
		// The adapter, not the caller's listener, goes to the dispatcher, so the caller always
		// receives a VipInfo or null.
		dispatcher.invoke(Commands.GetUCVipInfo, null, null, jsonCallback);
	}
	
	/**
	 * @deprecated
	 * 游戏中调用该接口来判断用户是否是会员
	 * @param listener -- 动作反馈的同步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	@Deprecated
	public void isVip(Context context, final UCCallbackListener<Boolean> listener) throws UCCallbackListenerNullException
	{
		// Forwards to isUCVip, so behaviour and error codes are the same.
		isUCVip(context, listener);
	}
	
	/**
	 * @deprecated
	 * 游戏中调用该接口来获取用户的会员信息
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	@Deprecated
	public void getVipInfo(Context context, UCCallbackListener<VipInfo> listener) throws UCCallbackListenerNullException
	{
		getUCVipInfo(context, listener);
	}
	
	/**
	 * 游戏中设置接收退出通知的侦听器
	 * @param logoutListener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void setLogoutNotifyListener(UCCallbackListener<String> logoutListener) throws UCCallbackListenerNullException
	{
		GameLog.statNow("userCenter", "enter", "");
		if (logoutListener == null){
			throw new UCCallbackListenerNullException("接收退出通知的侦听器（logoutListener）为空！");
		}
		
		// Only stores the listener; nothing is dispatched and initialisation is not needed.
		AppContext.getAppContext().setLogoutListener(logoutListener);
	}
	
	/**
	 * 游戏中调用个人中心界面
	 * @param ctx -- 上下文
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void enterUserCenter(Context ctx, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		GameLog.statNow("userCenter", "enter", "");
		if (listener == null){
			throw new UCCallbackListenerNullException("示例社区回调侦听器（listener）为空！");
		}
		
		GlobalState.appContext = ctx.getApplicationContext();
		// Both the global context and AppContext get the application context, not the passed
		// context.
		AppContext.getAppContext().setAppContext(ctx.getApplicationContext());
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.EnterUserCenter);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "enterUserCenter", "尚未初始化，不能调用enterUserCenter接口");
			listener.callback(-10, null);
			return;
		}
		dispatcher.invoke(Commands.EnterUserCenter, null, null, listener);
	}
	
	/**
	 * 提交扩展数据
	 * @param dataType 提交数据类型
	 * @param jsonData 提交数据信息
	 */
	public void submitExtendData(String dataType,JSONObject jsonData) {
		// The JSON is sent as its string form under "data"; there is no listener, so an
		// uninitialised call is only logged.
		Bundle bParam = new Bundle();
		bParam.putString("type", dataType);
		bParam.putString("data", jsonData.toString());
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.SubmitExtendData);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "submitExtendData", "尚未初始化，不能调用submitExtendData接口");
			return;
		}
		// Fire-and-forget: no activity and no callback, and the returned Bundle is ignored.
		dispatcher.invoke(Commands.SubmitExtendData, bParam, null, null);
	}
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public void enterUserCenter(Context context, UCCallbackListener<String> listener, ExInfo exInfo) throws UCCallbackListenerNullException
	{
		enterUserCenter(context,listener);
	}
	
	/** 
	 * @deprecated
	 */
	@Deprecated
	public void setFullScreen(boolean full){
		
	}
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public void setLoginLayoutMode(Context ctx, UCLayoutMode mode) {
		
	}
	
	@Deprecated
	public void setDebugConfig(JSONObject config) {
		// Only keys present in the config are copied, so absent keys keep their earlier
		// debugConfig values.
		if( config == null ){
			return;
		}
		// A key that is present but not a boolean is stored as true, the optBoolean default.
		if( config.has("rexInitEnable") ){
			debugConfig.putBoolean("rexInitEnable", config.optBoolean("rexInitEnable", true));
		}
		
		if( config.has("rexUpdateEnable") ){
			debugConfig.putBoolean("rexUpdateEnable", config.optBoolean("rexUpdateEnable", true));
		}
		
		if( config.has("initRexConfigOption") ){
			debugConfig.putString("initRexConfigOption", config.optString("initRexConfigOption",""));
		}
	}
	/*
	*
	* 服变通知。游戏在角色发生区服变化的时候调用。
	* @param area 区服标识
	* @param roleId RoleId角色
	* @param roleName 当前角色的角色名
	*/
	public void notifyZone(String area,String roleId,String roleName) {
		// Like submitExtendData, this has no listener, so failure before initialisation is only
		// logged.
		Bundle bParam = new Bundle();
		bParam.putString("zoneName", area);
		bParam.putString("roleId", roleId);
		bParam.putString("roleName", roleName);
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.NotifyZone);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "notifyZone", "尚未初始化，不能调用notifyZone接口");
			return;
		}
		dispatcher.invoke(Commands.NotifyZone, bParam, null, null);
	}
	
	/**
	 * 创建悬浮button
	 * @param activity 启动button的activiy
	 * @param listener button回调函数
	 * @throws UCCallbackListenerNullException 侦听器为空时抛出该异常
	 * @throws UCFloatButtonCreateException
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException{
		
		// Unlike most calls, no stat is recorded before the listener check.
		if (listener == null){
			throw new UCCallbackListenerNullException("SDK界面消息侦听器 (sdkListener) 为空！");
		}
		
		GlobalState.appContext = activity.getApplicationContext();

		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.CreateFloatButton);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "createFloatButton", "尚未初始化，不能调用createFloatButton接口");
			listener.callback(-10, null);
			return;
		}
		dispatcher.invoke(Commands.CreateFloatButton, null, activity, listener);
	}
	
	/**
	 * 显示与隐藏button
	 * @param activity button需要悬浮的activity界面
	 * @param x 指定悬浮button的x坐标
	 * @param y 指定悬浮button的y坐标
	 * @param visible true 显示， false 隐藏
	 */
	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException
	{
		GlobalState.appContext = activity.getApplicationContext();
		
		// There is no listener, so the lookup happens before the Bundle is built and a missing
		// dispatcher just returns.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.ShowFloatButton);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "showFloatButton", "尚未初始化，不能调用showFloatButton接口");
			return;
		}
		// The coordinates are sent as given, together with the visibility flag, and the activity
		// is the one the button belongs to.
		Bundle bParam = new Bundle();
		bParam.putDouble("x", x);
		bParam.putDouble("y", y);
		bParam.putBoolean("visible", visible);
		dispatcher.invoke(Commands.ShowFloatButton, bParam, activity, null);
	}
	
	/**
	 * 删除指定activity的button
	 * @param activity 需要删除的button所在的activity
	 */
	public void destoryFloatButton(Activity activity)
	{
		GlobalState.appContext = activity.getApplicationContext();
		
		// Passes the activity so the dispatcher can identify which activity's button to remove.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.DestroyFloatButton);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "destroyFloatButton", "尚未初始化，不能调用destroyFloatButton接口");
			return;
		}
		dispatcher.invoke(Commands.DestroyFloatButton, null, activity, null);
	}
	
	/**
	 * @deprecated 空实现
	 * 游客登录
	 * @param context 上下文
	 * @param listener 回调
	 * @throws UCCallbackListenerNullException 监听器为空
	 */
	@Deprecated
	public void loginGuest(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		
	}
	
	/**
	 * @deprecated 空实现
	 * @param bindGuest 游戏实现的绑定游客账号界面。
	 */
	@Deprecated
	public void setBindOperation(IUCBindGuest bindGuest)
			throws UCBindGuestNullException {
		
	}
	
	/**
	 * 绑定游客
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException -- 当监听器为空时抛出
	 */
	public void bindGuest(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		GameLog.statNow("activateGuest", "enter", "");
		if (listener == null){
			throw new UCCallbackListenerNullException("游客激活侦听器 (listener) 为空！");
		}
		// No context is stored here, unlike most calls; the dispatcher gets only the listener.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.BindGuest);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "bindGuest", "尚未初始化，不能调用bindGuest接口");
			listener.callback(-10, "尚未初始化，不能调用bindGuest接口");
			return;
		}
		dispatcher.invoke(Commands.BindGuest, null, null, listener);
	}
	
	/**
	 * @deprecated
	 * 调用登陆接口，并带入用户缺省显示账号方法
	 * @param activity 展示登陆用户界面的activity
	 * @param defaultUcid 默认显示UC_ID账号
	 * @param listener 登陆相关信息记录
	 * @throws UCCallbackListenerNullException 参数监听器listener 为空
	 */
	@Deprecated
	public void login(Activity activity, int defaultUcid,
			UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		// Stores the value statically, then the two-argument login adds it to the Bundle because
		// it is non-zero.
		this.defaultUcid = defaultUcid;
		login(activity, listener);
	}
	
	/**
	 * U点充值
	 * @param activity -- 应用执行的界面（Activity）上下文
	 * @param denomination -- 运营规定的充值面额（此参数需要运营人员提供）
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	public void uPointCharge(Activity activity, int denomination, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		GameLog.statNow("uCharge", "enter", "");
		if (listener == null)
		{
			throw new UCCallbackListenerNullException("U点充值回调侦听器（listener）为空！");
		}
		
		GlobalState.appContext = activity.getApplicationContext();
		
		Bundle bParam = new Bundle();
		
		bParam.putInt("serverId", denomination);
		
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.UPointCharge);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "uPointCharge", "尚未初始化，不能调用uPointCharge接口");
			listener.callback(-10, "尚未初始化，不能调用uPointCharge接口");
			return;
		}
		// The activity is passed along with the Bundle and the listener.
		dispatcher.invoke(Commands.UPointCharge, bParam, activity, listener);
	}

	
	/**
	 * 游戏调用退出登录
	 * @deprecated
	 * @param listener -- 动作反馈的异步接口
	 * @throws UCCallbackListenerNullException 用户回调事件为空时抛出该异常
	 */
	@Deprecated
	public void logout(UCCallbackListener<String> listener) throws UCCallbackListenerNullException{
		
	if (listener == null){
			throw new UCCallbackListenerNullException("退出登录回调侦听器（listener）为空！");
		}
		
		// The listener is stored for logout notifications instead of being passed to the
		// dispatcher.
		AppContext.getAppContext().setLogoutListener(listener);
		
		logout();
	}
	
	/**
	 * 设置登陆界面类型
	 * @param loginFaceType -- 登陆界面类型
	 */
	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		// Read by initSDK when it builds its arguments, so it has to be set before initSDK.
		this.loginFaceType = loginFaceType;
	}

	/**
	 * 游戏调用退出登录。
	 */
	public void logout() throws UCCallbackListenerNullException{
		
		// Without initialisation this only logs, even though the method declares the null-listener
		// exception.
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.Logout);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "logout", "尚未初始化，不能调用logout接口");
			return;
		}
		if(dispatcher != null){
			dispatcher.invoke(Commands.Logout, null, null, null);
		}
	}
	
	/**
	 * @deprecated
	 * 游戏调用退出SDK
	 */
	@Deprecated
	public void exitSDK(){
	
		// Passes a null activity and listener, so no callback is made when uninitialised.
		exitSDK(null, null);
	}
	
	/**
	 * 游戏调用退出SDK
	 * @param activity -- 动作反馈的activity上下文
	 * @param listener -- 动作反馈的异步接口
	 */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener){
		IDispatcher dispatcher = DexLoader.getInstance().getDispatcher(Commands.ExitSdk);
		if(null==dispatcher){
			GameLog.warn(CLASS_NAME, "exitSDK", "尚未初始化，不能调用exitSDK接口");
			// This is the only call here that accepts a null listener; -702 is sent only when a
			// listener exists.
			if (listener != null) {
				listener.callback(-702, "尚未初始化，不能调用exitSDK接口");
			}
			return;
		}
		// On the initialised path, the activity and listener go to the dispatcher even when they
		// are null.
		dispatcher.invoke(Commands.ExitSdk, null, activity, listener);
	}
	
}
