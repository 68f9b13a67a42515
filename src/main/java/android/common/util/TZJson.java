/*
 * Reads values out of an org.json JSONObject by key and turns lookup failures into defaults
 * instead of exceptions: an empty object or array, an empty string, 0 or false.
 */
package android.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TZJson {

	/**
	 * 解析jsonObject
	 */
	public static JSONObject getJSONObject(JSONObject object, String key) {
		JSONObject mjsonObject = null;
		try {
			mjsonObject = object.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key or a value that is not an object ends here, so callers get an empty
			// object instead of null.
			mjsonObject = new JSONObject();
		}
		return mjsonObject;
	}

	/**
	 * 解析JSONArray
	 */
	public static JSONArray getJSONArray(JSONObject object, String key) {
		JSONArray mJsonArray = null;
		try {
			mJsonArray = object.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
			mJsonArray = new JSONArray();
		}
		return mJsonArray;
	}

	/**
	 * 解析key对应的String字符串
	 */
	public static String getStringValue(JSONObject object, String key) {
		String value = "";
		try {
			// A JSON null is returned by getString as the text "null", as is the string "null"
			// itself; both become "".
			if (object.getString(key).equals("null")) {
				value = "";
			} else {
				value = object.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 解析key对应的integer值
	 */
	public static int getIntValue(JSONObject object, String key) {
		int value = 0;
		try {

			// A missing or unconvertible value leaves 0, so 0 cannot tell an absent key from a
			// stored zero.
			value = object.getInt(key);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取Double类型数值 类型错误返回0
	 */
	public static double getDoubleValue(JSONObject object, String key) {
		double value = 0;
		try {

			// Catching Exception means a null object also yields 0 here, where the
			// JSONException-only getters above would throw.
			value = object.getDouble(key);
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * 获取boolean
	 */
	public static boolean getBooleanValue(JSONObject object, String key) {
		boolean value = false;
		try {

			value = object.getBoolean(key);
		} catch (Exception e) {
		}

		return value;
	}
}
