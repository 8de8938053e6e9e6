package cn.uc.gamesdk;

/**
 * 游戏老帐号登录接口，由游戏实现
 */
public interface IGameUserLogin {
}
