package cn.uc.gamesdk.util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonUtil 解析Json 节点的工具类
 */

public class JsonUtil {

	/**
	 * 获取json对应key的String值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static String optString(JSONObject jsonObj, String key, String defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				String value = jsonObj.getString(key);
				// A JSON null reads back as the text "null", so any value spelled "null" in any
				// case gives the default.
				if (value.equalsIgnoreCase("null")) {
					return defaultValue;
				}
				return value;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * 获取json对应key的int值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static int optInt(JSONObject jsonObj, String key, int defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				// getInt converts numeric strings and truncates doubles; a value that cannot
				// convert gives the default.
				return jsonObj.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * 获取json对应key的long值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static long optLong(JSONObject jsonObj, String key, long defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				return jsonObj.getLong(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}
	/**
	 * 获取json对应key的boolean值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static boolean optBoolean(JSONObject jsonObj, String key, boolean defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				// getBoolean also accepts the strings "true" and "false" in any case.
				return jsonObj.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}
	/**
	 * 获取json对应key的double值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static double optDouble(JSONObject jsonObj, String key, double defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				return jsonObj.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}
	/**
	 * 获取json对应key的JSONObject值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static JSONObject optJSONObject(JSONObject jsonObj, String key, JSONObject defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				// A JSON null or a non-object value throws and gives the default.
				return jsonObj.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * 获取json对应key的JSONArray值, 对应不存在或==null时返回默认值defaultValue
	 *
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            键名
	 * @param defaultValue
	 *            默认值
	 * @return 对应键名的json值
	 *
	 * */
	public static JSONArray optJSONArray(JSONObject jsonObj, String key, JSONArray defaultValue){
		if(jsonObj != null && jsonObj.has(key)){
			try {
				return jsonObj.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * map转换为Json字符串
	 * @param mapData
	 *            要转换为Json的数据Map
	 * @return Json字符串, mapData为null时返回null
	 * */
	public static String mapToJson(HashMap<String, String> mapData) {
		if (null==mapData) {
			return null;
		}
		JSONObject jsonObj = new JSONObject();
		try {
			// A failing put stops the loop, and the keys added so far are still returned.
			for (String key : mapData.keySet()) {
				jsonObj.put(key, mapData.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty map gives "{}", not null.
		return jsonObj.toString();
	}
}
