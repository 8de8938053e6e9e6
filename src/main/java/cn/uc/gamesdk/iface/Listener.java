/*
 * Nested generic callback type with no methods, implemented by PrefStore.
 */
package cn.uc.gamesdk.iface;

/**
 * SDK内部回调接口
 */
public interface Listener {
	public interface SdkCallbackListener<T, R> {
	}
}
