/*
 * Contract for SDK dispatch. register stores the context, config string, listener and command map.
 * invoke runs one command with a Bundle argument, an Activity and a callback, and returns a
 * Bundle. getDispatcher finds another dispatcher by command in the registered map.
 */
package cn.uc.gamesdk.iface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;

import java.util.HashMap;

/**
 * sdk调度中心
 * 
 */
public interface IDispatcher {

	/**
	 * No default implementation exists here, and Dispatcher also leaves invoke abstract.
	 */
	public Bundle invoke(Commands commands, Bundle bundle, Activity activity, UCCallbackListener<?> listener);

	/**
	 * 初始化 UCGameSDK实现
	 * 
	 * @param cfg
	 */
	public void register(Context ctx, String cfg, SdkCallbackListener<Bundle, Bundle> l, HashMap<Commands, IDispatcher> map);

	/**
	 * 获取动作分发器
	 * 
	 * @param commands
	 * @return
	 */
	public IDispatcher getDispatcher(Commands commands);

	/**
	 * 获取Listener
	 * 
	 * @return
	 */
	public SdkCallbackListener<Bundle, Bundle> getSdkCallbackListener();

	/**
	 * 获取ApplicationContext
	 * 
	 * @return
	 */
	public Context getContext();
}
