package cn.uc.gamesdk;

/**
 * @deprecated 不再生效
 */
@Deprecated
public enum UCUIStyle {
}
