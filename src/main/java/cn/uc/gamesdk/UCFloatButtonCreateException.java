/*
 * Checked exception with no message; its type alone signals the failure.
 */
package cn.uc.gamesdk;

/**
 * 悬浮按钮创建失败时抛出
 */
public class UCFloatButtonCreateException extends Exception {
	private static final long serialVersionUID = 1L;
}
