/*
 * Builds one binding record from a JSON object through the static factory, which keeps the object
 * and parses it once in the private constructor. Each of the fifteen fields is read from the key
 * of the same name, and getDatabaseId is the only getter whose name differs from its key. No
 * method changes a field after construction, so every getter returns the value fixed during
 * parsing. The active flag comes from a string converted by OCUtil rather than from a JSON
 * boolean, and toString hands back the stored JSON rather than rebuilding it from the fields.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import org.json.JSONObject;

/**
 * Binding record linking a target to content, parsed leniently from a JSON object.
 */
public class OCARBinding {
    private final static String TAG = "OCARBinding";

    private String arbindingId;
    private String contentUrl;
    private String crsId;
    private String name;
    private String targetType;
    private String contentName;
    private String contentId;
    private String created;
    private String targetModified;
    private String modified;
    private String targetUrl;
    private boolean active;
    private String contentModified;
    private String targetName;
    private String target;

    /**
     * The caller's object is stored by reference, so later edits to it show up in toString but
     * never in the already parsed fields.
     */
    private JSONObject jsonObject = null;



    /**
     * The raw JSON is kept so toString returns it unchanged.
     */
    private OCARBinding(JSONObject jsonObj) {
        super();
        jsonObject = jsonObj;
        // Parsing runs before the constructor returns, so no caller can see a half-filled record.
        parseJSONObject(jsonObj);
    }


    public String getArbindingId() {
        return arbindingId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Returns the value read from "crsId".
     */
    public String getDatabaseId() {
        return crsId;
    }

    public String getName() {
        return name;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCreated() {
        return created;
    }

    public String getTargetModified() {
        return targetModified;
    }

    public String getModified() {
        return modified;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isActive() {
        return active;
    }

    public String getContentModified() {
        return contentModified;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTarget() {
        return target;
    }

    public  String toString()
    {

        // The stored JSON text can include keys this class never reads, and field values parsed to
        // null still appear here as they were sent.
        return jsonObject.toString();

    }

    /**
     * The constructor is private, so this factory is the only way to create a binding.
     */
    public static OCARBinding fromJSONObject(JSONObject jsonObj){
        return new OCARBinding(jsonObj);
    }


    /**
     * Each field is parsed independently; a missing key only logs and leaves that field null, or
     * false for active.
     */
    private void parseJSONObject(JSONObject jsonObj) {
        try {
            // With Android's org.json, getString turns a numeric value into its text, so an id of
            // 42 becomes "42"; only a missing key lands in the catch.
            arbindingId = jsonObj.getString("arbindingId");

        }
        catch (Exception ex){
            ex.printStackTrace();
            Log.e("OCARBinding:", "arbindingId 字段解析错误-完整json:"+ jsonObj.toString());
        }

        try{

            contentUrl = jsonObj.getString("contentUrl");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "contentUrl 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            // This value is what getDatabaseId returns, so a missing crsId makes that getter
            // return null.
            crsId = jsonObj.getString("crsId");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "crsId 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            name = jsonObj.getString("name");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "name 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            targetType = jsonObj.getString("targetType");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "targetType 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            contentName = jsonObj.getString("contentName");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "contentName 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            contentId = jsonObj.getString("contentId");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "contentId 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            created = jsonObj.getString("created");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "created 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            targetModified = jsonObj.getString("targetModified");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "targetModified 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            modified = jsonObj.getString("modified");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "modified 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            targetUrl = jsonObj.getString("targetUrl");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "targetUrl 字段解析错误-完整json:"+ jsonObj.toString());
        }

        try{

            // A missing key leaves active false; a present string is passed to OCUtil, whose rules
            // decide the result.
            active = OCUtil.getInstent().convertToBooleanFromString(jsonObj.getString("active"));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "active 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            // The three modified stamps (record, target, content) are kept apart, so a change to
            // one does not imply a change to the others.
            contentModified = jsonObj.getString("contentModified");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "contentModified 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            targetName = jsonObj.getString("targetName");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "targetName 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            // Being last, a failure here still leaves every earlier field as already parsed.
            target = jsonObj.getString("target");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARBinding:", "target 字段解析错误-完整json:"+ jsonObj.toString());
        }

    }

}
