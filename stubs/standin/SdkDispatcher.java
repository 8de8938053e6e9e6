package standin;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.Dispatcher;
import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.prefs.SdkPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK implementation that DexLoader loads from the asset jar. The real one
 * (sign-in, billing, the SDK's own UI) is not rebuilt: this plain dispatcher keeps a session,
 * answers every command from the values it is handed, and writes one GameLog line per command
 * so what reached it can be read in the SDK's log. Billing answers unpaid unless a test's own
 * call to setPaid says otherwise.
 */
public class SdkDispatcher extends Dispatcher {
	private static final String TAG = "SdkDispatcher";
	private static SdkDispatcher instance = null;
	private static boolean paid = false;
	private static JSONObject vipInfo = null;
	private String sid = null;

	public static synchronized SdkDispatcher getInstance() {
		if (instance == null) {
			instance = new SdkDispatcher();
		}
		return instance;
	}

	/** For a test's own call only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** For a test's own call only: the member answer isUCVip and getUCVipInfo give. */
	public static void setVipInfo(JSONObject info) {
		vipInfo = info;
	}

	@Override
	public Bundle invoke(Commands command, Bundle bundle, Activity activity, UCCallbackListener<?> listener) {
		GameLog.info(TAG, command.name(), describe(bundle));
		Bundle result = new Bundle();
		result.putInt("status", 0);
		switch (command) {
		case InitSdk:
			GameLog.setLevel(UCLogLevel.values()[bundle.getInt("logLevel")]);
			SdkPreferences.setResetUi(0);
			answer(listener, 0, "初始化成功");
			break;
		case Login:
			String user = bundle.containsKey("defaultUcid") ? String.valueOf(bundle.getInt("defaultUcid")) : "guest";
			sid = user + "-" + UUID.randomUUID();
			answer(listener, 0, sid);
			break;
		case GetSid:
			if (sid == null) {
				result.putInt("status", -1);
			} else {
				result.putString("sid", sid);
			}
			break;
		case Logout:
			sid = null;
			answer(AppContext.getAppContext().getLogoutListener(), 0, "已退出登录");
			break;
		case Pay:
			answer(listener, paid ? 0 : -500, paid ? order(bundle) : null);
			break;
		case UPointCharge:
			answer(listener, paid ? 0 : -500, paid ? "充值成功" : "未支付");
			break;
		case IsUCVip:
			answer(listener, 0, vipInfo != null);
			break;
		case GetUCVipInfo:
			answer(listener, 0, vipInfo != null ? vipInfo : notVip());
			break;
		default:
			answer(listener, 0, command.name());
			break;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static void answer(UCCallbackListener<?> listener, int code, Object data) {
		if (listener != null) {
			((UCCallbackListener<Object>) listener).callback(code, data);
		}
	}

	private static JSONObject order(Bundle bundle) {
		JSONObject order = new JSONObject();
		try {
			order.put("orderId", UUID.randomUUID().toString());
			order.put("orderAmount", bundle.getFloat("amount"));
			order.put("payWay", 1);
			order.put("payWayName", "stand-in");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return order;
	}

	private static JSONObject notVip() {
		try {
			return new JSONObject().put("status", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String describe(Bundle bundle) {
		if (bundle == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			sb.append(key).append('=').append(bundle.get(key)).append(';');
		}
		return sb.toString();
	}
}
