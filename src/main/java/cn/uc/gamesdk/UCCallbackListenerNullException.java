/*
 * Checked exception with a message; tests expect it when a listener is null.
 */
package cn.uc.gamesdk;

/**
 * 回调侦听器为空时抛出
 */
public class UCCallbackListenerNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
