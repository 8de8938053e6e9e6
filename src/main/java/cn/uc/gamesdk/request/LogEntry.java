/*
 * Carries one log record's content, log type and content type, filled through setters, and turns
 * them into a JSONObject keyed content, logType and contentType.
 */
package cn.uc.gamesdk.request;

import org.json.JSONObject;

/**
 * 日志参数实体类，提供JSON序列化
 */
public class LogEntry implements JsonSerializable  {

	// 日志内容
	private String content;
	// 日志类型
	private int logType;
	// 内容类型
	private int contentType;

	public void setContent(String content) {
		this.content = content;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Any exception from put is swallowed, so a partly filled object can be returned.
		try {
			json.put("content", this.content);
			json.put("logType", this.logType);
			json.put("contentType", this.contentType);
		} catch (Exception e) {
		}
		return json;
	}


}
