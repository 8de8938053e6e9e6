/*
 * Server-level parameters for a game session: game, CP, server and channel ids, extra info, server
 * name, feature switches and a debug config Bundle. Everything except debugConfig takes part in
 * Java serialization. toBundleObject flattens a subset of these values into a Bundle, reading the
 * feature flags through FeatureSwitch.
 */
package cn.uc.gamesdk.info;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 服务器级参数
 * 
 */
public class GameParamInfo implements Serializable {
	
	private static final long serialVersionUID = -764793689144915374L;
	private int gameId;
	private int cpId;
	private int serverId;
	private int channelId;
	private ExInfo exInfo;
	private String serverName;
	/**
	 * Starts non-null, but setFeatureSwitch stores null as given, and toBundleObject would then
	 * throw NullPointerException when it reads the flags.
	 */
	private FeatureSwitch featureSwitch = new FeatureSwitch();
	/**
	 * Transient, so after Java deserialization this field is null, because the initializer does
	 * not run on deserialization.
	 */
	private transient Bundle debugConfig = new Bundle();

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameid) {
		this.gameId = gameid;
	}

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpid) {
		this.cpId = cpid;
	}

	/**
	 * 返回渠道ID
	 */
	@Deprecated
	public int getChannelId() {
		return channelId;
	}

	/**
	 * 设置渠道ID
	 * @param channelId
	 */
	@Deprecated
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverid) {
		this.serverId = serverid;
	}

	public ExInfo getExInfo() {
		return exInfo;
	}

	public void setExInfo(ExInfo exInfo) {
		this.exInfo = exInfo;
	}

	public String getServerName() {
		// A null name is reported as an empty string, while the setter stores null unchanged.
		return serverName == null ? "" : serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		this.featureSwitch = featureSwitch;
	}

	public FeatureSwitch getFeatureSwitch() {
		return featureSwitch;
	}
	
	/**
	 * 设置调试配置
	 * @param debugConfig
	 */
	public void setDebugConfig(Bundle debugConfig) {
		this.debugConfig = debugConfig;
	}

	/**
	 * 获取调试配置
	 * @return debugConfig 调试配置
	 */
	public Bundle getDebugConfig() {
		return debugConfig;
	}

	/**
	 * Only cpId, gameId, serverId, the two feature flags and debugConfig go in; channelId, exInfo
	 * and serverName are left out. debugConfig is nested under its own key and may be null after
	 * deserialization or setDebugConfig(null).
	 */
	public Bundle toBundleObject() {
		Bundle bundle = new Bundle();
		bundle.putInt("cpId", cpId); //CP id
		bundle.putInt("gameId", gameId); //游戏id
		bundle.putInt("serverId", serverId); //区服id
		bundle.putBoolean("enablePayHistory", featureSwitch.isEnablePayHistory()); //充值记录
		bundle.putBoolean("enableUserChange", featureSwitch.isEnableUserChange()); //账号切换
		bundle.putBundle("debugConfig", this.getDebugConfig()); //调试参数
		return bundle;
	}
}
