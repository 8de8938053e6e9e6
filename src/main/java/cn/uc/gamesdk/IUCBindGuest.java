package cn.uc.gamesdk;

/**
 * 游戏实现的绑定游客账号界面
 */
public interface IUCBindGuest {
}
