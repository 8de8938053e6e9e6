/*
 * Holds a single constant, so values() has one element.
 */
package cn.uc.gamesdk;

/**
 * 登录界面类型
 */
public enum UCLoginFaceType {
	USE_WIDGET
}
