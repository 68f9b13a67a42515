/*
 * Wraps one preload record. The constructor keeps the source JSONObject and copies each known key
 * into a typed field. The kept object is what getJsonObject and toString return, and what OCCache
 * writes to disk, so a reloaded preload is parsed from the same JSON. Each key is parsed in its
 * own try block, so a missing or malformed key leaves only that field null or false and logs the
 * whole object.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OCPreload {
    private static final String TAG = "OCPreload";

    /**
     * The typed fields below are read from this object once, in the constructor, and are never
     * written back to it.
     */
    private JSONObject jsonObject = null;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    private OCPreload(JSONObject jsObject) {
        jsonObject = jsObject;
        parseJSONObject(jsonObject);
    }

    private String startSchemaId;
    public String getStartSchemaId() {
        return startSchemaId;
    }
    private String name;
    public String getName() {
        return name;
    }
    private String created;
    public String getCreated() {
        return created;
    }
    private String modified;
    public String getModified() {
        return modified;
    }
    private boolean active;
    public boolean isActive() {
        return active;
    }
    /**
     * Holds the "loadTargets" value as the string read, without conversion to a boolean.
     */
    private String loadTargets;
    public String isLoadTargets() {
        return loadTargets;
    }
    private boolean loadARBindings;
    public boolean isLoadARBindings() {
        return loadARBindings;
    }

    /**
     * Filled from the "crsIdToStart" key.
     */
    private ArrayList<String> crsKeyToStart;
    public ArrayList<String> getCrsKeyToStart() {
        return crsKeyToStart;
    }

    private ArrayList<String> arbindingArray;
    public ArrayList<String> getArbindingArray() {
        return arbindingArray;
    }
    private ArrayList<OCARTarget> targets;
    public ArrayList<OCARTarget> getTargets() {
        return targets;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }

    public static OCPreload fromJSONObject(JSONObject jsonObject) {
        return new OCPreload(jsonObject);
    }

    /**
     * The value arrives through getString and is reparsed, so the key may hold a JSON array or a
     * string containing JSON array text. Both ["a","b"] and "[\"a\",\"b\"]" give a list of "a" and
     * "b".
     */
    private ArrayList<String> parseStringOfArrayListFromJSONArrayString(String jsonArrayString) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonArrayString);
        ArrayList<String> array = new ArrayList<>();
        for (Integer i = 0; i < jsonArray.length(); i++) {
            array.add(jsonArray.getString(i));
        }
        return array;
    }
    /**
     * Builds one OCARTarget per element, passing the flag through. If any element is not an
     * object, the exception leaves the whole targets field null.
     */
    private ArrayList<OCARTarget> parseOCARTargetOfArrayListFromJSONArray(JSONArray jsonArray, boolean arg) throws JSONException {
        ArrayList<OCARTarget> array = new ArrayList<>();
        for (Integer i = 0; i < jsonArray.length(); i++) {
            array.add(OCARTarget.fromJSONObject(jsonArray.getJSONObject(i), arg));
        }
        return array;
    }
    /**
     * Fields parse independently: JSON lacking "name" still yields startSchemaId, modified and the
     * rest, with name null. startSchemaId and modified matter most, because OCCache keys and
     * compares by them.
     */
    private void parseJSONObject(JSONObject jsonObject) {
        try {
            this.startSchemaId = jsonObject.getString("startSchemaId");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","startSchemaId 字段解析出错"+jsonObject.toString());
        }
        try {
            this.name = jsonObject.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","name 字段解析出错"+jsonObject.toString());
        }
        try {
            this.created = jsonObject.getString("created");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","created 字段解析出错"+jsonObject.toString());
        }
        try {
            this.modified = jsonObject.getString("modified");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","modified 字段解析出错"+jsonObject.toString());
        }
        try {
            // "active" is read as a string and converted by convertToBooleanFromString, while
            // "loadARBindings" below goes through getBoolean.
            this.active = OCUtil.getInstent().convertToBooleanFromString(jsonObject.getString("active"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","active 字段解析出错"+jsonObject.toString());
        }
        try {
            this.loadTargets = jsonObject.getString("loadTargets");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","loadTargets 字段解析出错"+jsonObject.toString());
        }
        try {
            this.loadARBindings = jsonObject.getBoolean("loadARBindings");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","loadARBindings 字段解析出错"+jsonObject.toString());
        }
        try {
            this.crsKeyToStart = parseStringOfArrayListFromJSONArrayString(jsonObject.getString("crsIdToStart"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","crsKeyToStart 字段解析出错"+jsonObject.toString());
        }
        try {
            this.arbindingArray = parseStringOfArrayListFromJSONArrayString(jsonObject.getString("arbindingArray"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","arbindingArray 字段解析出错"+jsonObject.toString());
        }
        try {
            this.targets = parseOCARTargetOfArrayListFromJSONArray(jsonObject.getJSONArray("targets"), true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OCPreload:","targets 字段解析出错"+jsonObject.toString());
        }
    }
}
