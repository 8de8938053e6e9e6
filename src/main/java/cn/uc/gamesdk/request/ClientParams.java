/*
 * Holds the client block sent with each request: a stored si, fixed OS strings, two version
 * strings from AppContext and a device summary ex. load refreshes every field but ex from
 * PreferenceUtil and AppContext. setSi writes through to the same preference key, so a later load
 * or a new instance reads the value back. ex stays null until updateEx or setEx fills it, and
 * buildEx assembles it from device and screen readings. toString and toJsonObject emit the same
 * six keys, writing "" for any null field.
 */
package cn.uc.gamesdk.request;

import android.content.Context;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.log.GameLog;
import cn.uc.assets.Base64Codec;
import cn.uc.assets.DeviceUtil;
import cn.uc.assets.PreferenceUtil;
import cn.uc.assets.ScreenUtil;

import org.json.JSONObject;

/**
 * 客户端参数
 */

public class ClientParams {
	private static final String TAG = "ClientParams";

	/**
	 * Counts as present only when stored under "cn.uc.gamesdk.si" and non-empty; hasSi reports
	 * exactly that.
	 */
	private String si;
	private String ve;
	// 操作系统
	private String os;
	// 操作系统信息
	private String fr;
	private String mve;
	// 设备信息
	private String ex;

	public ClientParams(String ve) {
		load(ve);
	}

	/**
	 * The ve field is read from AppContext's "key_ve", not from the argument; every field except
	 * ex is refreshed from storage on each call.
	 */
	public void load(String ve) {
		// 从本地存储读取si
		si = PreferenceUtil.getString("cn.uc.gamesdk.si");
		// 操作系统信息
		fr = AppContext.OS_INFO;
		// 客户端类型
		os = "android";
		this.ve = AppContext.getString("key_ve");
		mve = AppContext.getString("key_mve");

	}

	/**
	 * @return the si
	 */
	public String getSi() {
		return si;
	}

	/**
	 * @param si
	 *            the si to set
	 */
	public void setSi(String si) {
		// Persisting before assigning means any ClientParams built later, whose load reads this
		// key, starts with the same si.
		PreferenceUtil.putString("cn.uc.gamesdk.si", si);
		this.si = si;
	}

	/**
	 * @return the ex
	 */
	public String getEx() {
		return ex;
	}

	/**
	 * @param ex
	 *            the ex to set
	 */
	public void setEx(String ex) {
		this.ex = ex;
	}

	public String getVe() {
		return ve;
	}

	public String getOs() {
		return os;
	}

	public String getFr() {
		return fr;
	}

	public String getMve() {
		return mve;
	}

	@Override
	public String toString() {
		// Any JSONException is dropped silently here, while toJsonObject logs it; the key set is
		// the same in both.
		JSONObject jo = new JSONObject();
		try {
			if (ex != null) {
				jo.put("ex", ex);
			} else {
				jo.put("ex", "");
			}
			if (fr != null) {
				jo.put("fr", fr);
			} else {
				jo.put("fr", "");
			}
			if (os != null) {
				jo.put("os", os);
			} else {
				jo.put("os", "");
			}
			if (si != null) {
				jo.put("si", si);
			} else {
				jo.put("si", "");
			}
			if (ve != null) {
				jo.put("ve", ve);
			} else {
				jo.put("ve", "");
			}
			if (mve != null) {
				jo.put("mve", mve);
			} else {
				jo.put("mve", "");
			}
		} catch (Exception e) {
		}
		return jo.toString();
	}

	/**
	 * 是否已存在si
	 * 
	 * @return
	 */
	public boolean hasSi() {
		// An empty string counts as no si, so "" and null behave alike.
		if (si != null && si.length() > 0) {
			return true;
		}

		return false;
	}

	public JSONObject toJsonObject() {
		JSONObject jo = new JSONObject();
		try {
			if (ex != null) {
				jo.put("ex", ex);
			} else {
				jo.put("ex", "");
			}
			if (fr != null) {
				jo.put("fr", fr);
			} else {
				jo.put("fr", "");
			}
			if (os != null) {
				jo.put("os", os);
			} else {
				jo.put("os", "");
			}
			if (si != null) {
				jo.put("si", si);
			} else {
				jo.put("si", "");
			}
			if (ve != null) {
				jo.put("ve", ve);
			} else {
				jo.put("ve", "");
			}
			if (mve != null) {
				jo.put("mve", mve);
			} else {
				jo.put("mve", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG, "toJsonObject", "", e);
		}
		return jo;
	}

	/**
	 * If buildEx throws, the previous ex is kept unchanged.
	 */
	public void updateEx(boolean isDeviceVerify) {
		try {
			this.ex = buildEx(isDeviceVerify);
		} catch (Exception e) {
		}
	}

	public static String buildEx(boolean isDeviceVerify) {
		final Context ctx = AppContext.getAppContext();
		String imei = DeviceUtil.getDeviceId(ctx);
		String imsi = DeviceUtil.getSubscriberId(ctx);
		String mobi = DeviceUtil.getDeviceIdPlaceholder(ctx);
		String model = AppContext.DEVICE_MODEL;

		// Device values are joined by plain concatenation, so a null imei, imsi, mobi or model
		// appears as the text "null"; only net and orient go through placeholders that are filled
		// afterwards.
		String exTemplate = "imei:" + imei + "|imsi:" + imsi + "|model:" + model + "|net:{net}" + "|mobi:" + mobi
				+ "|resX:" + ScreenUtil.getScreenWidth() + "|resY:" + ScreenUtil.getScreenHeight() + "|mac:"
				+ DeviceUtil.getMacAddress(ctx) + "|orient:{orient}";

		String net = Base64Codec.getNetType(ctx);
		net = net != null ? net : "";
		String orient = ScreenUtil.getOrientationCode();
		orient = orient != null ? orient : "";
		// A null network type or orientation becomes "", so the segment reads "|net:|" rather than
		// "|net:null|".
		String exContent = exTemplate.replace("{net}", net).replace("{orient}", orient);
		return exContent;
	}
}
