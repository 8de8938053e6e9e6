package cn.uc.gamesdk.consts;

/**
 * @deprecated 不再生效
 */
@Deprecated
public enum UCLayoutMode {
}
