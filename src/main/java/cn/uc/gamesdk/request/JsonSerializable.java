/*
 * Its one method returns the JSONObject form of the implementing entity.
 */
package cn.uc.gamesdk.request;

import org.json.JSONObject;

/**
 * 可序列化为请求data的实体
 */
public interface JsonSerializable {
	public JSONObject toJson();
}
