/*
 * Checks the SDK's answers when its implementation was never loaded. initSDK fails for lack of
 * free space, and the other calls answer fixed error codes without throwing. Calls given a null
 * listener, or an old-account login with an empty title, throw synchronously before answering
 * anything.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Calls before the SDK has loaded its implementation. No test here loads it: with no free space
 * registered, DexLoader refuses to release the jars.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkBeforeInitTest {
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();

	@Test
	public void initSdkWithoutSpaceForTheJarsAnswersMinus100() throws Exception {
		// With a null host and no free space registered, init answers -100. The latest dialog must
		// not be left showing, so a dialog opened during init is closed on this failure path too.
		SdkHost.Answer<String> answer = SdkHost.start(SdkHost.activity(), null);
		assertEquals(Integer.valueOf(-100), answer.code);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void callsBeforeInitAnswerMinus10() throws Exception {
		Activity activity = SdkHost.activity();
		SdkHost.Answer<String> login = new SdkHost.Answer<String>();
		// These calls are made without any initSDK in this test.
		sdk.login(activity, login);
		SdkHost.Answer<OrderInfo> pay = new SdkHost.Answer<OrderInfo>();
		sdk.pay(activity, new PaymentInfo(), pay);
		SdkHost.Answer<String> charge = new SdkHost.Answer<String>();
		sdk.uPointCharge(activity, 10, charge);
		SdkHost.Answer<String> exit = new SdkHost.Answer<String>();
		sdk.exitSDK(activity, exit);

		// login, pay and uPointCharge answer -10, while exitSDK answers its own code of -702. pay
		// also gives a null order.
		assertEquals(Integer.valueOf(-10), login.code);
		assertEquals(Integer.valueOf(-10), pay.code);
		assertNull(pay.data);
		assertEquals(Integer.valueOf(-10), charge.code);
		assertEquals(Integer.valueOf(-702), exit.code);
		// Before any login, getSid is null; SdkCallsTest shows it becomes "" after a logout.
		assertNull(sdk.getSid());
	}

	@Test
	public void nullListenersAndAnOldAccountLoginWithoutTitleThrow() {
		Activity activity = SdkHost.activity();
		// An anonymous implementation with an empty body is enough, because the interface declares
		// no methods.
		IGameUserLogin oldAccount = new IGameUserLogin() {
		};
		try {
			// The empty string given as the fourth argument makes login throw rather than answer.
			sdk.login(activity, new SdkHost.Answer<String>(), oldAccount, "");
			fail("gameUserLogin without a title");
		} catch (UCCallbackListenerNullException expected) {
		}
		try {
			// Each null listener must throw UCCallbackListenerNullException at once, never
			// reaching a callback.
			sdk.pay(activity, new PaymentInfo(), null);
			fail("pay");
		} catch (UCCallbackListenerNullException expected) {
		}
		try {
			sdk.getUCVipInfo(activity, null);
			fail("getUCVipInfo");
		} catch (UCCallbackListenerNullException expected) {
		}
		try {
			sdk.setLogoutNotifyListener(null);
			fail("setLogoutNotifyListener");
		} catch (UCCallbackListenerNullException expected) {
		}
	}
}
