/*
 * Holds one recognition target built from a JSON object, keeping the source object for toString
 * and copying its fields eagerly at construction. The flag passed to fromJSONObject decides how
 * the image field is read: as a URL, or as base64 bytes. In the URL case,
 * downloadContentToLocalPath fetches the image to a caller-given path. loadLocalImageFile then
 * reads the file at the path Downloader derives from the target id, so the two only line up when
 * the download destination equals getLocalAbsolutePath().
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Base64;
import android.util.Log;

import com.easy.sightp.easyar30.occlient.net.AsyncCallback;
import com.easy.sightp.easyar30.occlient.net.Downloader;

import org.json.JSONObject;

public class OCARTarget {

    private final static String TAG = "OCARTarget";

    private String name;
    private String created;
    private int grade;
    /**
     * Set only when parsing used the base64 branch, or later by loadLocalImageFile; imageUrl is
     * set only when the URL branch was taken.
     */
    private byte[] image;
    private String imageUrl;
    private String targetId;
    private String modified;
    private String meta;
    private boolean active;
    private String type;
    private String size;



    private JSONObject jsonObject = null;



    private OCARTarget(JSONObject jsonObj, boolean imageIsUrl) {
        super();
        jsonObject = jsonObj;
        parseJSONObject(jsonObj, imageIsUrl);
    }


    public String getName() {
        return name;
    }

    public String getCreated() {
        return created;
    }

    public int getGrade() {
        return grade;
    }

    public byte[] getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getModified() {
        return modified;
    }

    public String getMeta() {
        return meta;
    }

    public boolean isActive() {
        return active;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public  String toString()
    {

        return jsonObject.toString();

    }



    /**
     * Passing true stores the image field as imageUrl; passing false decodes it into the image
     * bytes.
     */
    public static OCARTarget fromJSONObject(JSONObject jsonObj, boolean shouldParseImageURL){
        return new OCARTarget(jsonObj, shouldParseImageURL);
    }


    /**
     * Each field is parsed in its own try block, so one bad or missing key leaves that field at
     * its default (null, 0 or false) and the rest still parse.
     */
    private void parseJSONObject(JSONObject jsonObj, boolean shouldParseImageURL) {
        try {
            name = jsonObj.getString("name");

        }
        catch (Exception ex){
            ex.printStackTrace();
            Log.e("OCARTarget:", "name 字段解析错误-完整json:"+ jsonObj.toString());
        }

        try{
            created = jsonObj.getString("created");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "created 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{
            // If this fails, grade stays 0 and can't be told apart from a real grade of 0.
            grade =  jsonObj.getInt("grade");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "grade 字段解析错误-完整json:"+ jsonObj.toString());
        }

        // the "image" field holds either a URL or base64-encoded image data
        if (shouldParseImageURL)
        {
            try{
                imageUrl = jsonObj.getString("image");

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                Log.e("OCARTarget:", "imageUrl 字段解析错误-完整json:"+ jsonObj.toString());

            }
        }
        else
        {
            try{
                // Base64.DEFAULT tolerates line breaks in the text; malformed input throws
                // IllegalArgumentException, which is caught here and leaves image null.
                image = Base64.decode(jsonObj.getString("image"), Base64.DEFAULT);

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                Log.e("OCARTarget:", "imageUrl 字段解析错误-完整json:"+ jsonObj.toString());

            }
        }

        try{

            targetId = jsonObj.getString("targetId");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "targetId 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{
            modified = jsonObj.getString("modified");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "modified 字段解析错误-完整json:"+ jsonObj.toString());


        }

        try{

            meta = jsonObj.getString("meta");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "meta 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{
            // Read as a string and converted by OCUtil; any failure leaves active false.
            active = OCUtil.getInstent().convertToBooleanFromString(jsonObj.getString("active"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "active 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{
            type = jsonObj.getString("type");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "type 字段解析错误-完整json:"+ jsonObj.toString());

        }

        try{

            size = jsonObj.getString("size");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("OCARTarget:", "size 字段解析错误-完整json:"+ jsonObj.toString());

        }

    }


    /**
     * True only when the URL branch ran and the image field was read successfully.
     */
    private boolean imageIsUrl(){
        return (imageUrl != null);
    }

    /**
     * Derived from the target id alone, so it is independent of any path given to
     * downloadContentToLocalPath.
     */
    public String getLocalAbsolutePath(){
        return Downloader.fullPathForTargetFile(getTargetId());
    }

    public void downloadContentToLocalPath(String theARTargetLocalAbsolutePath, boolean boolShouldOverWriteExistedFile, final AsyncCallback<String> asyncCallback){
        // For a target parsed with the base64 flag, imageUrl is null and that null is what
        // Downloader receives.
        String url = getImageUrl();
        Downloader.download(url,
                theARTargetLocalAbsolutePath,
                boolShouldOverWriteExistedFile,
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
     * Overwrites image with whatever OCUtil reads from the target-id path, replacing any bytes
     * decoded from base64.
     */
    public void loadLocalImageFile(){
        String localPath = getLocalAbsolutePath();

        image = OCUtil.getInstent().readFileContentAsBytes(localPath);
    }
    /**
     * Private, and always reports true.
     */
    private boolean isValid(){
        return true;
    }

}
