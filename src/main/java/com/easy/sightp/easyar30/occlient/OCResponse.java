/*
 * Unpacks the service's response envelope: message, result object, error, timestamp, path and
 * status code. Each is parsed independently, so a missing key leaves its field null, or 0 for the
 * status, and logs the whole envelope. isStatusCodeOK tells OCClient whether to read result or
 * fall back to its cache.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import org.json.JSONObject;

public class OCResponse {

    private String TAG = "OCResponse";
    private JSONObject jsonObject = null;
    private OCResponse(JSONObject jsObject) {
        jsonObject = jsObject;
        parseJSONObject(jsonObject);
    }
    private String msg;
    public String getMsg() {
        return msg;
    }
    private JSONObject result;
    public JSONObject getResult() {
        return result;
    }
    private String error;
    public String getError() {
        return error;
    }
    private String date;
    public String getDate() {
        return date;
    }
    private String path;
    public String getPath() {
        return path;
    }
    private int statusCode;
    /**
     * Set only after getInt succeeds: {"statusCode":404} gives 404 and true, while a body without
     * the key gives 0 and false.
     */
    private boolean statusCodeParsed = false;
    public int getStatusCode() {
        return statusCode;
    }
    public static OCResponse fromJSONObject(JSONObject jsonObject) {
        return new OCResponse(jsonObject);
    }
    private void parseJSONObject(JSONObject jsonObject) {
        try {
            this.msg = jsonObject.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCResponse:","msg 字段解析出错"+jsonObject.toString());
        }
        try {
            // Read with getJSONObject, so an error envelope without a result logs here and leaves
            // result null; OCClient reads it only when the status is OK.
            this.result = jsonObject.getJSONObject("result");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCResponse:","result 字段解析出错"+jsonObject.toString());
        }
        try {
            // optString with a null fallback returns null for an absent key instead of throwing,
            // so error and path are optional and do not log.
            this.error = jsonObject.optString("error", null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCResponse:","error 字段解析出错"+jsonObject.toString());
        }
        try {
            // The "timestamp" key is stored as date.
            this.date = jsonObject.getString("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCResponse:","date 字段解析出错"+jsonObject.toString());
        }
        try {
            this.path = jsonObject.optString("path", null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCResponse:","path 字段解析出错"+jsonObject.toString());
        }
        try {
            this.statusCode = jsonObject.getInt("statusCode");
            this.statusCodeParsed = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCResponse:","statusCode 字段解析出错"+jsonObject.toString());
        }
    }
    /**
     * Zero means success. A missing statusCode also leaves the field at 0, but is not a success.
     */
    public boolean isStatusCodeOK() {
        return statusCodeParsed && getStatusCode() == 0;
    }
    
    /**
     * Includes the raw envelope; OCClient logs this string when it falls back to cached data.
     */
    @Override
    public String toString() {
        return "OCResponse{" +
                "TAG='" + TAG + '\'' +
                ", jsonObject=" + jsonObject +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                ", error='" + error + '\'' +
                ", date='" + date + '\'' +
                ", path='" + path + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
