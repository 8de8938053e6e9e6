package cn.uc.gamesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request envelope: id, service, data, game and client.
 */
public class RequestParams {
	private static final String TAG = "RequestParams";
	private long timestamp;
	private String service;
	private JSONObject data;

	/**
	 * Shared across all instances and threads; each constructor may replace or reload it, and
	 * toString serializes it under its lock.
	 */
	private static ClientParams clientParams;
	private static GameParams gameParams;

	private boolean withDeviceInfo;

	public RequestParams(String service, boolean withDeviceInfo, String ve) {
		this.withDeviceInfo = withDeviceInfo;
		if (clientParams == null) {
			clientParams = new ClientParams(ve);
		} else {
			// Without an si the whole ClientParams is rebuilt; with one it is only reloaded,
			// keeping ex.
			if (!clientParams.hasSi()) {
				// 如果si已经有值，说明不需要重新生成ClientParams了。
				clientParams = new ClientParams(ve);
			} else {
				clientParams.load(ve);
			}
		}
		if (gameParams == null) {
			gameParams = new GameParams();
		}

		this.service = service;
	}

	/**
	 * 
	 * @param service
	 * @param ve
	 */
	public RequestParams(String service, String ve) {
		this.withDeviceInfo = false;
		if (clientParams == null) {
			clientParams = new ClientParams(ve);
		} else {
			if (!clientParams.hasSi()) {
				// 如果si已经有值，说明不需要重新生成ClientParams了。
				clientParams = new ClientParams(ve);
			} else {
				clientParams.load(ve);
			}
		}
		if (gameParams == null) {
			gameParams = new GameParams();
		}

		this.service = service;
	}

	public void setData(JsonSerializable data) {
		if (data != null) {
			this.data = data.toJson();
		}
	}

	/**
	 * Invalid JSON is ignored and the previous data is kept.
	 */
	public void setData(String data) {
		try {
			this.data = new JSONObject(data);
		} catch (JSONException e) {
		}
	}

	@Override
	public String toString() {
		JSONObject jo = new JSONObject();
		try {
			// The id is the wall-clock milliseconds at serialization time, so calling toString
			// twice gives different ids.
			timestamp = System.currentTimeMillis();
			jo.put("id", timestamp);
			jo.put("service", service);
			if (data != null) {
				jo.put("data", data);
			} else {
				jo.put("data", "");
			}
			if (gameParams != null) {
				jo.put("game", gameParams.toJsonObject());
			} else {
				jo.put("game", "");
			}
			if (clientParams != null) {
				// ex is rebuilt just before serialization so it holds the current network type and
				// orientation; the lock keeps another request's ex out of this one.
				ClientParams client = clientParams;
				synchronized (client) {
					client.updateEx(withDeviceInfo);
					jo.put("client", client.toJsonObject());
				}
			} else {
				jo.put("client", "");
			}

		} catch (Exception e) {
		}

		return jo.toString();
	}

	public String getService() {
		return service;
	}
}
