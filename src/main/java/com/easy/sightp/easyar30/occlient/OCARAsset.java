/*
 * Wraps one asset record parsed from a JSON object. It keeps the original object for getJsonObject
 * and toString and copies the known fields into strings plus one boolean. Instances come only from
 * fromJSONObject, which parses eagerly in the constructor. The resource URL feeds
 * downloadContentToLocalPath, which passes it to Downloader and relays each callback unchanged.
 * Downloader also turns the content id into the local file path.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import com.easy.sightp.easyar30.occlient.net.AsyncCallback;
import com.easy.sightp.easyar30.occlient.net.Downloader;

import org.json.JSONObject;

public class OCARAsset {
    private final static String TAG = "OCARAsset";


    private String resourceUrl;
    private String created;
    private String modified;
    private String contentId;
    private String fileType;
    private String fileSize;
    private String key;
    private boolean active;


    /**
     * The source object as passed in, returned by getJsonObject and printed by toString.
     */
    private JSONObject jsonObject = null;



    public JSONObject getJsonObject(){
        return jsonObject;
    }

    private OCARAsset(JSONObject jsonObj) {
        super();
        jsonObject = jsonObj;
        parseJSONObject(jsonObj);
    }


    public  String getResourceUrl(){
        return resourceUrl;
    }


    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public String getContentId() {
        return contentId;
    }

    public String getFileType() {
        return fileType;
    }


    public String getFileSize() {
        return fileSize;
    }

    public String getKey() {
        return key;
    }

    public boolean isActive() {
        return active;
    }

    public  String toString()
    {

        return jsonObject.toString();

    }

    public static OCARAsset fromJSONObject(JSONObject jsonObj){
        return new OCARAsset(jsonObj);
    }


    /**
     * Each field is read in its own try block, so a missing or unreadable key leaves only that
     * field at its default (null, or false for active) while the others still parse. Each failure
     * logs the whole JSON.
     */
    private void parseJSONObject(JSONObject jsonObj) {
        try {
             resourceUrl = jsonObj.getString("resourceUrl");

        }
        catch (Exception ex){
            ex.printStackTrace();
            Log.e(TAG, "resourceUrl字段解析错误-完整json:"+ jsonObj.toString());
        }

        try{

            created = jsonObj.getString("created");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "created 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            modified = jsonObj.getString("modified");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "modified 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            contentId = jsonObj.getString("contentId");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "contentId 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            fileType = jsonObj.getString("fileType");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "fileType 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            fileSize = jsonObj.getString("fileSize");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "fileSize 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            key = jsonObj.getString("key");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "key 字段解析错误-完整json:"+ jsonObj.toString());
        }

        try{

            // The raw value is fetched as a string and converted by OCUtil, so an exception in
            // either step leaves active false.
            active = OCUtil.getInstent().convertToBooleanFromString(jsonObj.getString("active"));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "active 字段解析错误-完整json:"+ jsonObj.toString());

        }



    }

    /**
     * The local path depends only on the content id; if contentId failed to parse, null is passed
     * on to Downloader.
     */
    public String getLocalAbsolutePath(){
        return Downloader.fullPathForAssetFile(getContentId());
    }

    /**
     * The anonymous wrapper forwards success, failure and progress to asyncCallback, which must be
     * non-null by the time any of them fires.
     */
    public void downloadContentToLocalPath(String finalDst, boolean boolShouldOverWriteExistedFile, final AsyncCallback<String> asyncCallback){
        Downloader.download(getResourceUrl(), finalDst,boolShouldOverWriteExistedFile,
                new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        asyncCallback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        asyncCallback.onFail(t);
                    }

                    @Override
                    public void onProgress(String remoteUrl, float totalCompleted) {
                        asyncCallback.onProgress(remoteUrl, totalCompleted);
                    }
                }
        );
    }
    /**
     * Performs no checks, so every instance reports itself valid.
     */
    public boolean isValid(){
        return true;
    }

}
