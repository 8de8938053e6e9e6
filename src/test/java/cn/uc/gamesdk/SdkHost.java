package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Looper;

import cn.uc.assets.IoUtil;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.log.AppContext;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The game's part in the tests: starts the SDK as a game does and waits for its answers.
 */
public class SdkHost {
	/**
	 * Used both for initSDK and for log paths, so the two must agree.
	 */
	public static final int GAME_ID = 119474;

	/** Records one answer of the SDK. */
	public static class Answer<T> implements UCCallbackListener<T> {
		/**
		 * null means no answer yet; waitFor polls this field.
		 */
		public Integer code = null;
		public T data = null;
		public boolean onMainThread = false;

		@Override
		public void callback(int code, T data) {
			this.code = code;
			this.data = data;
			// Recorded so tests can check that answers arrive on the main thread.
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	public static Activity activity() {
		return Robolectric.setupActivity(Activity.class);
	}

	public static void registerFreeSpace() {
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 10000, 10000, 10000);
	}

	/** initSDK in debug mode against host (may be null), answered on the main looper. */
	public static Answer<String> start(Activity activity, String host) throws Exception {
		GameParamInfo param = new GameParamInfo();
		param.setGameId(GAME_ID);
		param.setCpId(20087);
		UCGameSDK sdk = UCGameSDK.defaultSDK();
		// A null host is passed on as it is.
		sdk.setAlternateDebugHost(host);
		Answer<String> answer = new Answer<String>();
		sdk.initSDK(activity, UCLogLevel.DEBUG, true, param, answer);
		waitFor(answer);
		return answer;
	}

	public static void waitFor(Answer<?> answer) throws InterruptedException {
		// Waits up to 1000 × 10 ms, about 10 s. It returns quietly on timeout with code still
		// null, so the caller's assertion fails instead.
		for (int i = 0; i < 1000 && answer.code == null; i++) {
			// Idles the main looper first so answers posted to it run.
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/** Gives the SDK's services the context, keys and storage root that initSDK gives them. */
	public static void setUpContext() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Both context holders are filled, because log tests use them without calling initSDK.
		AppContext.setAppContext(app);
		cn.uc.gamesdk.common.GlobalState.appContext = app;
		AppContext.putObject(AppContext.GAME_ID_KEY, GAME_ID);
		AppContext.putObject(AppContext.UCID_KEY, 0);
		AppContext.putObject(AppContext.VE_KEY, "3.4.7");
		AppContext.putObject(AppContext.MVE_KEY, "sdk_3.4.7");
		// Logs go under this root, in ucgamesdk/<game id>/logs.
		AppContext.putObject(AppContext.ROOT_DIR_KEY, app.getFilesDir().getPath());
	}

	/** The text of every file in the SDK's log directory of that kind ("debug", "stat" ...). */
	public static String log(String kind) {
		// For example, kind "err" reads …/ucgamesdk/119474/logs/errlog.
		File dir = new File(AppContext.getString(AppContext.ROOT_DIR_KEY) + "/ucgamesdk/"
				+ AppContext.getInt(AppContext.GAME_ID_KEY) + "/logs/" + kind + "log");
		StringBuilder text = new StringBuilder();
		// A missing directory gives "".
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Files are joined in listFiles order, which is unspecified.
				text.append(IoUtil.readText(f));
			}
		}
		return text.toString();
	}
}
