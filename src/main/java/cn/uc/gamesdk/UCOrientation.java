/*
 * Two screen orientations; GameExample sets PORTRAIT before calling initSDK.
 */
package cn.uc.gamesdk;

/**
 * 横竖屏
 */
public enum UCOrientation {
	PORTRAIT, LANDSCAPE
}
