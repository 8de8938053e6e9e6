/*
 * Checked exception with no message; its type alone signals the case.
 */
package cn.uc.gamesdk;

/**
 * 游客绑定界面为空时抛出
 */
public class UCBindGuestNullException extends Exception {
	private static final long serialVersionUID = 1L;
}
