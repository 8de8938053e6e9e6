/*
 * Collects the game block of each request (cp, game, channel and server identifiers) from
 * AppContext. load runs at construction and again on every toJsonObject call, so serialization
 * always reflects what AppContext holds at that moment. Values given to setServerId or
 * setServerName are replaced by the stored ones whenever the object is serialized. toString
 * delegates to toJsonObject.
 */
package cn.uc.gamesdk.request;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.log.GameLog;

import org.json.JSONObject;

/**
 * 游戏参数
 */

public class GameParams {
	private static final String TAG = "GameParams";
	private int cpId;
	private int gameId;
	private int serverId;
	private String serverName;
	private String channelId;

	public GameParams() {
		load();
	}

	private void load() {
		try {
			// 商家ID
			cpId = AppContext.getInt("key_cp_id");
			// 游戏ID
			gameId = AppContext.getInt("key_gameId");
			// 渠道ID
			channelId = AppContext.getString("key_channel_id");
			// 服务器ID
			this.serverId = AppContext.getInt("key_server_id");
			// 服务器名称
			serverName = AppContext.getString("key_server_name");
		} catch (Exception e) {
			// An exception partway through leaves the earlier fields freshly loaded and the later
			// ones at their previous values.
			e.printStackTrace();
		}
	}

	public int getCpId() {
		return cpId;
	}

	public int getGameId() {
		return gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	/**
	 * 获取服务器名称
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * 设置服务器名称
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@Override
	public String toString() {
		return toJsonObject().toString();
	}

	public JSONObject toJsonObject() {
		JSONObject jo = new JSONObject();
		load();
		try {
			jo.put("cpId", cpId);
			jo.put("gameId", gameId);
			jo.put("channelId", channelId);
			jo.put("serverId", this.serverId);
			jo.put("serverName", serverName);
		} catch (Exception e) {
			GameLog.warn(TAG, "toJsonObject", "", e);
		}
		return jo;
	}

}
