/*
 * One method receives a result code and typed data; tests treat 0 as success.
 */
package cn.uc.gamesdk;

/**
 * SDK接口的异步回调
 */
public interface UCCallbackListener<T> {
	public void callback(int code, T data);
}
