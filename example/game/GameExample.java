/*
 * Runs a whole game session against an SdkServer under Robolectric. The test points the SDK at the
 * server with setAlternateDebugHost, registers free storage, and creates GameActivity, whose
 * onCreate calls initSDK. The init answer calls play(), which issues login, pay, VIP, zone, logout
 * and exit calls in that order and prints each answer. The test pumps the main looper until done
 * is set or about five seconds pass.
 */
package game;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.VipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import standin.SdkServer;

/**
 * The host's part: a game's Activity, run under Robolectric, that starts the SDK against the
 * stand-in SDK server and prints the answer of each call.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	public static class GameActivity extends Activity {
		/**
		 * Set only after play() has issued every call without throwing. It does not show whether
		 * their answers arrived. The test loop reads it.
		 */
		boolean done = false;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			GameParamInfo param = new GameParamInfo();
			param.setCpId(20087);
			param.setGameId(119474);
			param.setServerId(1);
			param.setServerName("s1");
			UCGameSDK sdk = UCGameSDK.defaultSDK();
			sdk.setLogLevel(UCLogLevel.DEBUG);
			sdk.setOrientation(UCOrientation.PORTRAIT);
			try {
				// Control continues in the callback rather than after this call, because play()
				// may only start once init has answered.
				sdk.initSDK(this, UCLogLevel.DEBUG, true, param, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						System.out.println("initSDK: " + code + " " + msg);
						// Runs whatever code init answered. Calls made before the implementation
						// is loaded answer -10 (see SdkBeforeInitTest), so play has to wait for
						// this callback.
						play();
					}
				});
			} catch (Exception e) {
				// Checked exceptions from initSDK, such as UCCallbackListenerNullException, are
				// rethrown unchecked so that setupActivity fails at once.
				throw new IllegalStateException(e);
			}
		}

		private void play() {
			final UCGameSDK sdk = UCGameSDK.defaultSDK();
			try {
				sdk.login(this, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						System.out.println("login: " + code + " " + msg);
					}
				});
				// Printed as soon as login is issued. SdkCallsTest shows getSid equals login's
				// answer data once login has answered.
				System.out.println("getSid: " + sdk.getSid());
				PaymentInfo payment = new PaymentInfo();
				payment.setAmount(6);
				payment.setRoleId("r1");
				sdk.pay(this, payment, new UCCallbackListener<OrderInfo>() {
					@Override
					public void callback(int code, OrderInfo order) {
						// pay answers with a null order when no payment was made (SdkCallsTest
						// checks this), hence the guard.
						System.out.println("pay: " + code + " order " + (order == null ? null : order.getJsonObject()));
					}
				});
				sdk.getUCVipInfo(this, new UCCallbackListener<VipInfo>() {
					@Override
					public void callback(int code, VipInfo info) {
						System.out.println("getUCVipInfo: " + code + " status " + info.getStatus() + " grade " + info.getGrade());
					}
				});
				sdk.notifyZone("zone-1", "r1", "hero");
				System.out.println("notifyZone: sent");
				// Registered before logout() so that the logout below is reported through it.
				sdk.setLogoutNotifyListener(new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// After logout, getSid returns an empty string rather than null.
						System.out.println("logout: " + code + " " + msg + ", getSid now \"" + sdk.getSid() + "\"");
					}
				});
				sdk.logout();
				sdk.exitSDK(this, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						System.out.println("exitSDK: " + code + " " + msg);
					}
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			done = true;
		}
	}

	@Test
	public void play() throws Exception {
		SdkServer server = new SdkServer();
		UCGameSDK.defaultSDK().setAlternateDebugHost(server.getHost());
		// Without registered free space, DexLoader does not release the jars and initSDK answers
		// -100, as SdkBeforeInitTest shows.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 10000, 10000, 10000);
		GameActivity game = Robolectric.setupActivity(GameActivity.class);
		// At most 500 rounds of 10 ms, about five seconds. Each round runs the work queued on the
		// main looper, where SdkStartTest shows the SDK's answers arrive.
		for (int i = 0; i < 500 && !game.done; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Leaves half a second for work still under way before the server is stopped.
		Thread.sleep(500);
		server.stop();
		System.out.println(game.done ? "example: done" : "example: the SDK did not answer");
	}
}
