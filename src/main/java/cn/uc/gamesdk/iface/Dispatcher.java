/*
 * Abstract base for SDK dispatchers that keeps the application context, the Bundle callback
 * listener and the shared command-to-dispatcher map, all handed over in one register call.
 * Subclasses supply invoke. Before register runs, every getter returns null, so register must come
 * first.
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
public abstract class Dispatcher implements IDispatcher {
	protected SdkCallbackListener<Bundle, Bundle> listener = null;
	protected Context context = null;
	protected HashMap<Commands, IDispatcher> dispatcherMap = null;

	@Override
	public abstract Bundle invoke(Commands commands, Bundle bundle, Activity activity, UCCallbackListener<?> listener);

	@Override
	public void register(Context ctx, String cfg, SdkCallbackListener<Bundle, Bundle> l, HashMap<Commands, IDispatcher> map) {
		// Stores the application context instead of the context passed in. A null ctx throws
		// NullPointerException here, before the listener or map is stored.
		context = ctx.getApplicationContext();
		listener = l;
		dispatcherMap = map;
	}

	@Override
	public SdkCallbackListener<Bundle, Bundle> getSdkCallbackListener() {
		return listener;
	}

	@Override
	public IDispatcher getDispatcher(Commands commands) {
		// Returns null both when no map has been registered and when the command has no entry.
		return (dispatcherMap == null || !dispatcherMap.containsKey(commands)) ? null : dispatcherMap.get(commands);
	}

	@Override
	public Context getContext() {
		return context;
	}

}
