/*
 * Holds one process-wide instance of the game's context, its old-account login and its logout
 * listener. Each field stays null until set, and each setter replaces the previous value.
 */
package cn.uc.gamesdk;

import android.content.Context;

/**
 * 游戏传给SDK的上下文、老帐号登录接口与退出通知侦听器
 */
public class AppContext {
	private static final AppContext instance = new AppContext();
	private Context context = null;
	private IGameUserLogin gameUserLogin = null;
	private UCCallbackListener<String> logoutListener = null;

	public static AppContext getAppContext() {
		return instance;
	}

	public void setAppContext(Context context) {
		this.context = context;
	}

	public void setGameUserLogin(IGameUserLogin gameUserLogin) {
		this.gameUserLogin = gameUserLogin;
	}

	public UCCallbackListener<String> getLogoutListener() {
		return logoutListener;
	}

	public void setLogoutListener(UCCallbackListener<String> logoutListener) {
		this.logoutListener = logoutListener;
	}
}
