/*
 * Wraps one JSON object that describes a schema. fromJSONObject keeps the object and reads each
 * known key into private fields, which the getters then expose. toString returns the stored JSON
 * text. Each key is read in its own try block, so a missing or mistyped key leaves only that field
 * at its default (null, or false for active) and logs the whole object, while later keys are still
 * read.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OCSchema {
    private static final String TAG = "OCSchema";
    private String startSchemaId;
    private String name;
    private String crsKeyToStart;
    private String created;
    private String modified;
    private boolean active;
    private String loadTargets;
    private String loadARBindings;

    private ArrayList<OCARBinding> arBindings;
    private ArrayList<String> arbindingArray;
    /**
     * The source object is kept unchanged, so getJsonObject and toString return the input, not a
     * rebuilt form of the parsed fields.
     */
    private JSONObject jsonObject = null;
    public JSONObject getJsonObject() {
        return jsonObject;
    }
    /**
     * The constructor is private, so instances come only from fromJSONObject, which parses
     * straight away.
     */
    private  OCSchema(JSONObject object) {
        jsonObject = object;
        parseJSONObject(object);
    }
    @Override
    public  String toString(){
        return jsonObject.toString();
    }
    public static OCSchema fromJSONObject(JSONObject object){
        return  new OCSchema(object);
    }
    public String getStartSchemaId() {
        return startSchemaId;
    }

    public String getName() {
        return name;
    }

    public String getCreated() {
        return created;
    }

    public String getCrsKeyToStart() {
        return crsKeyToStart;
    }

    public String getModified() {
        return modified;
    }

    public boolean isActive() {
        return active;
    }

    public String getLoadTargets() {
        return loadTargets;
    }

    public String getLoadARBindings() {
        return loadARBindings;
    }

    public ArrayList<OCARBinding> getArBindings() {
        return arBindings;
    }

    public ArrayList<String> getArbindingArray() {
        return arbindingArray;
    }

    private void parseJSONObject(JSONObject object) {
        try{
            // getString throws when the key is absent; the catch logs it and leaves startSchemaId
            // null.
            this.startSchemaId = object.getString("startSchemaId");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "startSchemaId 字段解析出错" + object.toString());
        }

        try {
            this.name = object.getString("name");
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "name 字段解析出错" + object.toString());
        }

        try {
            // The JSON key is "crsIdToStart", even though the field is named crsKeyToStart.
            this.crsKeyToStart = object.getString("crsIdToStart");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "crsKeyToStart 字段解析出错" + object.toString());
        }

        try {
            this.created =object.getString("created");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "created 字段解析出错" + object.toString());
        }

        try {
            this.modified = object.getString("modified");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "modified 字段解析出错" + object.toString());
        }

        try {
            // Only the text "1" gives true. "0", any other text, or a failed read leaves active
            // false.
            this.active = OCUtil.getInstent().convertToBooleanFromString(object.getString("active"));
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "active 字段解析出错" + object.toString());
        }

        try {
            this.loadTargets = object.getString("loadTargets");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loadTargets 字段解析出错" + object.toString());
        }

        try {
            this.loadARBindings = object.getString("loadARBindings");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loadARBindings 字段解析出错" + object.toString());
        }
        try {
            // The list is filled locally and stored only after every element parses, so a failure
            // on any element leaves arBindings null rather than partly filled.
            ArrayList<OCARBinding> arbindingArray = new ArrayList<OCARBinding>();
            if(object.has("arBindings")) {
                JSONArray tmpArray = object.getJSONArray("arBindings");
                if (tmpArray != null) {
                    for(int index = 0; index < tmpArray.length(); index++) {

                        // Each element must be a JSON object; a non-object element throws and ends
                        // the whole arBindings block.
                        arbindingArray.add(OCARBinding.fromJSONObject(tmpArray.getJSONObject(index)));
                    }

                }
            }
            // When the key is absent, this stores an empty list, not null.
            this.arBindings = arbindingArray;
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "arBindings 字段解析出错" + object.toString());
        }
        try {
            ArrayList<String> arr = new ArrayList<String>();
            if(object.has("arbindingArray")) {
                // The value is read as a string holding JSON array text, e.g. "[\"a\",\"b\"]",
                // which gives the list ["a", "b"].
                JSONArray tmpArray = OCUtil.getInstent().jsonArrayOfStringFromString(object.getString("arbindingArray"));
                if (tmpArray != null) {
                    for(int index = 0; index < tmpArray.length(); index++) {
                        arr.add(tmpArray.getString(index));
                    }

                }
            }
            // As with arBindings, an absent key gives an empty list, and a parse error leaves the
            // field null.
            this.arbindingArray = arr;
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "arbindingArray 字段解析出错" + object.toString());
        }

    }





}
