/*
 * Keeps a single shared Bundle-to-Bundle SDK callback, which getInstance always returns.
 */
package cn.uc.gamesdk;

import android.os.Bundle;

import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;

/**
 * 注册给每个分发器的SDK回调
 */
public class PrefStore implements SdkCallbackListener<Bundle, Bundle> {
	private static final PrefStore instance = new PrefStore();

	public static PrefStore getInstance() {
		return instance;
	}
}
