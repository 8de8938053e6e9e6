/*
 * Checks the calls a game makes once initSDK has loaded the SdkDispatcher. Before each test,
 * startSdk registers free space and starts the SDK once if DexLoader has no InitSdk dispatcher
 * yet. Each test then checks the code and data answered, and, through assertLogged, the command
 * lines the dispatcher writes to the debug log. Tests that switch SdkDispatcher's static paid or
 * VIP state restore it in finally, so later tests see the default again.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.uc.gamesdk.dexload.DexLoader;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.VipInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkDispatcher;

/**
 * The calls a game makes after initSDK, through the dispatcher DexLoader loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		// Must come before initSDK; without free space, init answers -100 and DexLoader loads
		// nothing.
		SdkHost.registerFreeSpace();
		activity = SdkHost.activity();
		// Starts the SDK only while DexLoader has no InitSdk dispatcher, so a start already made
		// is reused. A start that answers anything but 0 fails every test here.
		if (DexLoader.getInstance().getDispatcher(Commands.InitSdk) == null) {
			assertEquals(Integer.valueOf(0), SdkHost.start(activity, null).code);
		}
	}

	/**
	 * Reads every file in the debug log directory on each call, so a part may match a line written
	 * by an earlier test.
	 */
	private void assertLogged(String... parts) {
		String log = SdkHost.log("debug");
		for (String part : parts) {
			// Each part is a substring of a line shaped like "Command`key=value;", for example
			// "Login`defaultUcid=4321;".
			assertTrue(part + " in " + log, log.contains(part));
		}
	}

	@Test
	public void loginOpensTheSessionThatGetSidReturnsAndLogoutEndsIt() throws Exception {
		SdkHost.Answer<String> login = new SdkHost.Answer<String>();
		sdk.login(activity, login);
		assertEquals(Integer.valueOf(0), login.code);
		// The session id is the data login answered with.
		assertEquals(login.data, sdk.getSid());

		SdkHost.Answer<String> logout = new SdkHost.Answer<String>();
		sdk.setLogoutNotifyListener(logout);
		sdk.logout();
		assertEquals(Integer.valueOf(0), logout.code);
		// After logout, getSid is "" rather than the null seen before init.
		assertEquals("", sdk.getSid());

		// the deprecated form makes its listener the logout listener
		sdk.login(activity, new SdkHost.Answer<String>());
		SdkHost.Answer<String> oldLogout = new SdkHost.Answer<String>();
		sdk.logout(oldLogout);
		assertEquals(Integer.valueOf(0), oldLogout.code);
	}

	@Test
	public void deprecatedLoginHandsTheDefaultUcidOn() throws Exception {
		SdkHost.Answer<String> login = new SdkHost.Answer<String>();
		sdk.login(activity, 4321, login);
		// The ucid passed to login leads the answer data, followed by a dash: 4321 gives "4321-…".
		assertTrue(login.data.startsWith("4321-"));
		assertLogged("Login`defaultUcid=4321;");
	}

	@Test
	public void payIsUnpaidUnlessTheStandInIsSetPaid() throws Exception {
		PaymentInfo payment = new PaymentInfo();
		// The amount 6.5 is compared later as the order amount with a delta of 0, so it must come
		// back exactly.
		payment.setAmount(6.5f);
		payment.setRoleId("r1");
		SdkHost.Answer<OrderInfo> unpaid = new SdkHost.Answer<OrderInfo>();
		sdk.pay(activity, payment, unpaid);
		// While the dispatcher is not set paid, pay answers a non-zero code and a null order, and
		// uPointCharge also answers non-zero.
		assertNotEquals(Integer.valueOf(0), unpaid.code);
		assertNull(unpaid.data);
		SdkHost.Answer<String> charge = new SdkHost.Answer<String>();
		sdk.uPointCharge(activity, 100, charge);
		assertNotEquals(Integer.valueOf(0), charge.code);
		// The roleId comes from the PaymentInfo, and serverId=100 is the value given to
		// uPointCharge.
		assertLogged("roleId=r1", "serverId=100");

		// SdkDispatcher's paid flag is static, so the finally block turns it back off even if an
		// assertion fails.
		SdkDispatcher.setPaid(true);
		try {
			SdkHost.Answer<OrderInfo> paid = new SdkHost.Answer<OrderInfo>();
			sdk.pay(activity, payment, paid);
			assertEquals(Integer.valueOf(0), paid.code);
			assertEquals(6.5f, paid.data.getOrderAmount(), 0f);
			assertFalse(paid.data.getOrderId().isEmpty());
			SdkHost.Answer<String> charged = new SdkHost.Answer<String>();
			sdk.uPointCharge(activity, 100, charged);
			assertEquals(Integer.valueOf(0), charged.code);
		} finally {
			SdkDispatcher.setPaid(false);
		}
	}

	@Test
	public void vipAnswersBecomeAVipInfo() throws Exception {
		SdkHost.Answer<Boolean> isVip = new SdkHost.Answer<Boolean>();
		sdk.isUCVip(activity, isVip);
		// With no VIP data set, isUCVip answers false and getUCVipInfo still gives a VipInfo, not
		// null, with grade 0, validTo "" and no privileges.
		assertEquals(Boolean.FALSE, isVip.data);
		SdkHost.Answer<VipInfo> bare = new SdkHost.Answer<VipInfo>();
		sdk.getUCVipInfo(activity, bare);
		assertEquals(0, bare.data.getGrade());
		assertEquals("", bare.data.getValidTo());
		assertTrue(bare.data.getPrivilegeList().isEmpty());

		// status 1, a cmbInfo with grade 3 and validity fields, and a privs array holding one
		// object and one plain string.
		SdkDispatcher.setVipInfo(new JSONObject("{\"status\":1,\"cmbInfo\":{\"grade\":3,\"validFrom\":\"2026-01-01\","
				+ "\"validTo\":\"2027-01-01\"},\"privs\":[{\"pId\":\"p1\",\"enjoy\":1},\"not an object\"]}"));
		try {
			SdkHost.Answer<Boolean> member = new SdkHost.Answer<Boolean>();
			// isVip and getVipInfo must give the same answers as isUCVip and getUCVipInfo.
			sdk.isVip(activity, member);
			assertEquals(Boolean.TRUE, member.data);
			SdkHost.Answer<VipInfo> full = new SdkHost.Answer<VipInfo>();
			sdk.getVipInfo(activity, full);
			VipInfo info = full.data;
			assertEquals(1, info.getStatus());
			assertEquals(3, info.getGrade());
			assertEquals("2026-01-01", info.getValidFrom());
			// Both array elements become privileges. The string element yields one with pId "", so
			// no element is skipped.
			assertEquals(2, info.getPrivilegeList().size());
			assertEquals("p1", info.getPrivilegeList().get(0).getpId());
			assertEquals(1, info.getPrivilegeList().get(0).getEnjoy());
			assertEquals("", info.getPrivilegeList().get(1).getpId());
		} finally {
			// Clears the static VIP data so later tests see the bare answer again.
			SdkDispatcher.setVipInfo(null);
		}
	}

	@Test
	public void uiCallsReachTheDispatcherWithTheirValues() throws Exception {
		SdkHost.Answer<String> center = new SdkHost.Answer<String>();
		sdk.enterUserCenter(activity, center);
		assertEquals(Integer.valueOf(0), center.code);
		SdkHost.Answer<String> oldCenter = new SdkHost.Answer<String>();
		// The three-argument form with a null third argument still answers 0.
		sdk.enterUserCenter(activity, oldCenter, null);
		assertEquals(Integer.valueOf(0), oldCenter.code);

		SdkHost.Answer<String> ui = new SdkHost.Answer<String>();
		sdk.enterUI(activity, "giftCenter", ui);
		assertEquals(Integer.valueOf(0), ui.code);

		SdkHost.Answer<String> button = new SdkHost.Answer<String>();
		sdk.createFloatButton(activity, button);
		assertEquals(Integer.valueOf(0), button.code);
		// The log shows x as "x=10.5;" and the int 80 as "y=80.0;", so y is carried as a double.
		sdk.showFloatButton(activity, 10.5, 80, true);
		// The method name is spelled this way, yet the log line names the command
		// DestroyFloatButton.
		sdk.destoryFloatButton(activity);

		SdkHost.Answer<String> bind = new SdkHost.Answer<String>();
		sdk.bindGuest(bind);
		assertEquals(Integer.valueOf(0), bind.code);

		assertLogged("EnterUserCenter`", "EnterUI`business=giftCenter;", "CreateFloatButton`", "x=10.5;",
				"y=80.0;", "visible=true;", "DestroyFloatButton`", "BindGuest`");
	}

	@Test
	public void gameDataReachesTheDispatcher() throws Exception {
		// The JSONObject is logged in its compact string form, data={"roleId":"r9"}.
		sdk.submitExtendData("loginGameRole", new JSONObject("{\"roleId\":\"r9\"}"));
		sdk.notifyZone("zone-3", "r9", "hero");
		assertLogged("type=loginGameRole;", "data={\"roleId\":\"r9\"};", "zoneName=zone-3;", "roleId=r9;",
				"roleName=hero;");
	}

	@Test
	public void exitSdkAnswers() throws Exception {
		SdkHost.Answer<String> exit = new SdkHost.Answer<String>();
		sdk.exitSDK(activity, exit);
		assertEquals(Integer.valueOf(0), exit.code);
		// The no-argument form takes no listener, so only the log line shows that it reached the
		// dispatcher.
		sdk.exitSDK();
		assertLogged("ExitSdk`");
	}
}
