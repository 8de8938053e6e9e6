/*
 * Checks small helpers: version comparison, JSON lookups with defaults, opening URLs and apps,
 * permission checks, and choosing a storage path. It also covers the device description that
 * ClientParams builds, and conversion of OrderInfo and GameParamInfo to JSON or a Bundle. Each
 * test runs on a context prepared by SdkHost.
 */
package cn.uc.gamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import cn.uc.assets.StorageUtil;
import cn.uc.gamesdk.SdkHost;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.request.ClientParams;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	private Application app;

	@Before
	public void setUp() {
		SdkHost.setUpContext();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void versionsCompareSegmentBySegmentAsNumbers() {
		// Segments compare as numbers, so 10 beats 9. For 1.5 against 1.5.0 the shorter string
		// counts as lower, even though the extra segment is zero.
		assertEquals(1, CommonUtil.compareVersion("1.5.3.0", "1.5.2.1"));
		assertEquals(1, CommonUtil.compareVersion("1.10", "1.9"));
		assertEquals(0, CommonUtil.compareVersion("3.4.7", "3.4.7"));
		assertEquals(-1, CommonUtil.compareVersion("1.5", "1.5.0"));
	}

	@Test
	public void jsonLookupsFallBackToTheDefault() throws Exception {
		// A null value, a value of the wrong type, and a missing key each fall back to the
		// supplied default.
		JSONObject json = new JSONObject("{\"s\":\"v\",\"n\":null,\"i\":\"7\",\"bad\":\"x\",\"o\":{},\"a\":[1]}");
		assertEquals("v", JsonUtil.optString(json, "s", "d"));
		assertEquals("d", JsonUtil.optString(json, "n", "d"));
		assertEquals("d", JsonUtil.optString(null, "s", "d"));
		// "7" stored as a string still parses to 7.
		assertEquals(7, JsonUtil.optInt(json, "i", 0));
		assertEquals(-1, JsonUtil.optInt(json, "bad", -1));
		assertEquals(0, JsonUtil.optJSONObject(json, "o", null).length());
		assertNull(JsonUtil.optJSONObject(json, "s", null));
		assertEquals(1, JsonUtil.optJSONArray(json, "a", null).length());
		// The cast selects the overload whose default is a JSONArray, since a bare null would be
		// ambiguous.
		assertNull(JsonUtil.optJSONArray(json, "missing", (JSONArray) null));
		assertNull(JsonUtil.mapToJson(null));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("k", "v");
		assertEquals("{\"k\":\"v\"}", JsonUtil.mapToJson(map));
	}

	@Test
	public void appHelpersOpenUrlsAndRefuseWhatIsMissing() {
		android.app.Activity game = SdkHost.activity();
		// Robolectric records the started intent instead of opening a browser, so the action and
		// data can be checked.
		assertTrue(CommonUtil.openUrlInBrowser(game, "http://h.example/pay"));
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://h.example/pay", started.getDataString());
		// An uninstalled package, an empty permission, a permission not granted and a null context
		// each return false.
		assertFalse(CommonUtil.launchApp(app, "no.such.game"));
		assertFalse(CommonUtil.hasPermission(app, ""));
		assertFalse(CommonUtil.hasPermission(app, android.Manifest.permission.CAMERA));
		assertFalse(CommonUtil.hasPermission(null, android.Manifest.permission.INTERNET));
	}

	@Test
	public void storageFollowsTheSdCard() {
		// With media removed, the path falls back to the app's files dir. Once mounted, it is the
		// external storage root.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(app.getFilesDir().getPath(), StorageUtil.getStoragePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), StorageUtil.getStoragePath());
	}

	@Test
	public void deviceInfoFillsTheClientEx() {
		// Fields are written as key:value pairs joined by |. The pattern allows empty imei, imsi
		// and mac, but requires numeric resX and resY, an empty mobi, and orient P or L.
		String ex = ClientParams.buildEx(false);
		assertTrue(ex, ex.matches("imei:.*\\|imsi:.*\\|model:.*\\|net:\\w*\\|mobi:\\|resX:\\d+\\|resY:\\d+\\|mac:.*\\|orient:[PL]"));
	}

	@Test
	public void ordersAndGameParamsConvert() throws Exception {
		OrderInfo order = new OrderInfo();
		order.setOrderId("o1");
		order.setOrderAmount(9.99f);
		order.setPayWay(3);
		order.setPayWayName("card");
		// A round trip through JSON keeps the id, the amount and the pay way name. An empty JSON
		// object gives an empty-string id.
		OrderInfo back = OrderInfo.Create(order.getJsonObject());
		assertEquals("o1", back.getOrderId());
		assertEquals(9.99f, back.getOrderAmount(), 0f);
		assertEquals("card", back.getPayWayName());
		assertEquals("", OrderInfo.Create(new JSONObject()).getOrderId());

		GameParamInfo param = new GameParamInfo();
		param.setGameId(5);
		param.setCpId(6);
		// The two flags appear in the bundle as enablePayHistory true and enableUserChange false.
		param.setFeatureSwitch(new FeatureSwitch(true, false));
		Bundle bundle = param.toBundleObject();
		assertEquals(5, bundle.getInt("gameId"));
		assertEquals(6, bundle.getInt("cpId"));
		assertTrue(bundle.getBoolean("enablePayHistory"));
		assertFalse(bundle.getBoolean("enableUserChange"));
	}
}
