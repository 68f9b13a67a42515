/*
 * A shared helper that holds storage paths and file routines for the client. getInstent lazily
 * creates one instance, whose public fields are mutable state seen by every caller. loaderEZP
 * resolves storageDirectory, which setStorageDirectory should set first or which falls back to the
 * external storage root plus EZP_DIR_NAME. It then streams the input into that folder through
 * copyZipToSDCard and assetsDataToSD and reports the result to the listener. saveJSONObjectToFile
 * and readFileContentAsString form a pair: the reader decodes only the writeUTF records the writer
 * produces.
 */
package com.easy.sightp.easyar30.occlient;

import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OCUtil {
    /**
     * This is the lock used for lazy creation of the single instance.
     */
    private static Object object = new Object();
    private static  OCUtil ocUtil = null;
    public String TAG = "OCUtil";
    public String EZP_NAME = "environment.ezp";
    public String EZP_ar = "wanhuatong_demo.ezp";
    public String EZP_DIR_NAME = "/garretix_oc/";
    /**
     * The value stays null until setStorageDirectory or loaderEZP assigns it.
     */
    public String storageDirectory = null;

    /**
     * This holds the target of the most recent loaderEZP call and is replaced on each call.
     */
    public File storageFile = null;
    /**
     * The value is computed when the instance is built, from the external storage root at that
     * time.
     */
    public String supportDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/garretix3d/occlient";
    /**
     * The lock is taken twice, on the class and on object, so creation happens at most once and
     * every call returns the same instance.
     */
    public static synchronized OCUtil getInstent() {
        synchronized (object) {
            if (ocUtil == null)
                ocUtil = new OCUtil();
        }
        return ocUtil;
    }

    /**
     * Pairs are joined in keySet order, and keys and values are inserted as given. For example,
     * {a=1} with "/api" gives "/api?a=1&"; the trailing "&" is always present, and an empty map
     * gives "/api?".
     */
    public String addQueryParamToUrl(Map<String, String> params, String url) {
        String paramsString = new String();
        for(String key : params.keySet()) {
            paramsString += key + "=" + params.get(key)+"&";
        }
        return url+"?"+paramsString;
    }

    public String getStorageDirectory() {
        return storageDirectory;
    }

    public void setStorageDirectory(String storageDirectory) {
        // A trailing EZP_DIR_NAME is appended, so passing "/sdcard" stores "/sdcard/garretix_oc/".
        this.storageDirectory = storageDirectory + EZP_DIR_NAME;
    }

    public String getSupportDirectory() {
        return supportDirectory;
    }

    public void setSupportDirectory(String supportDirectory) {
        this.supportDirectory = supportDirectory;
    }

    public void ensureDirectory(String dirPath) {
        File storageDir = new File(dirPath);
        // mkdirs also creates missing parents, and its boolean result is discarded.
        storageDir.mkdirs();
    }
    private boolean pathExists(String path) {
        File file = new File(path);
        return file.exists();
    }
    /**
     * 从文件中读取内容, 需要确保文件存在
     * */
    public byte[] readFileContentAsBytes(String filePathName) {
        Log.e("zhangsan","fileFullPath-----"+filePathName);
        byte[] content = null;
        try {
            File file = new File(filePathName);
            // File.length returns 0 for a missing file, so a missing path takes the zero-length
            // branch and returns null.
            long length = new File(filePathName).length();
            // A byte array cannot hold more than Integer.MAX_VALUE bytes; the thrown IOException
            // is caught below and null is returned.
            if (length > Integer.MAX_VALUE) {
                throw new IOException("File " + filePathName + " too large, was " + length + " bytes.");
            }
            if(length > 0) {
                content = new byte[(int)length];
                // A single read call fills the array.
                new FileInputStream(file).read(content);
                Log.d(TAG, "readFileContentAsBytes Successfully to read out bytes" +
                        " from file " + filePathName);
            } else {
                Log.d(TAG, "readFileContentAsBytes " + filePathName + " exist! But its length is ZERO!");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
    /**
     * 从文件中读取内容, 需要确保文件存在
     * */
    public String readFileContentAsString(String filePathName) {
        // A missing file returns null without opening a stream.
        if (!pathExists(filePathName)) return null;
        String textContent = null;
        try {
            DataInputStream inputStream = new DataInputStream(new FileInputStream(filePathName));
            try {
                long length = new File(filePathName).length();
                if (length > Integer.MAX_VALUE) {
                    throw new IOException("File " + filePathName + " too large, was " + length + " bytes.");
                }
                if(length > 0) {
                    // readUTF expects the two-byte length prefix written by writeUTF, so only
                    // files written by saveJSONObjectToFile read back correctly; plain text files
                    // fail. The pieces it wrote are joined until the file ends.
                    StringBuilder text = new StringBuilder();
                    // available() serves as the end-of-file test between writeUTF records.
                    while (inputStream.available() > 0) {
                        text.append(inputStream.readUTF());
                    }
                    textContent = text.toString();
                    Log.d(TAG, "readFileContentAsString Successfully to read out string" +
                            " from file " + filePathName);
                } else {
                    Log.d(TAG, "readFileContentAsString " + filePathName + " exist! But its length is ZERO!");
                }
            }
            finally{
                // Closing in finally releases the file even when readUTF fails. textContent is
                // assigned only after the loop, so a failed read returns null rather than partial
                // text.
                inputStream.close();
            }
        }catch (IOException e){
            e.printStackTrace();
            Log.d(TAG, "readFileContentAsString Fail to read out string from file " + filePathName);
        }
        return textContent;
    }

    /**
     * 创建一个空文件
     */

    public void touchFile(String filePathName) throws IOException {
        Log.e("lisi",filePathName);
        File file = new File(filePathName);
        // An existing file is left untouched; nothing is truncated here.
        if (!file.exists()) {
            /**如果父级目录不存在,则创建一个*/
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            /***如果文件不存在,则创建新的文件*/
            if (!file.exists()) {
                file.createNewFile();
            }
        }
    }

    /**
     * 把JSON对象存储到本地sdcard
     * */
    public void saveJSONObjectToFile(JSONObject jsonObject, String filePathName) {
        try {
            // touchFile creates the parent directories. The FileOutputStream below then truncates
            // any earlier content.
            touchFile(filePathName);
            DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(filePathName));
            try {
                // writeUTF caps the encoded string at 65535 bytes, so the text is written in
                // pieces of 21845 chars (at most 3 bytes each).
                String text = jsonObject.toString();
                // For example, a 50000-char text becomes three records: chars 0–21845, 21845–43690
                // and 43690–50000.
                for (int start = 0; start < text.length(); start += 21845) {
                    outputStream.writeUTF(text.substring(start, Math.min(text.length(), start + 21845)));
                }

                Log.d(TAG, "saveJSONObjectToFile Successfully to write out string" +
                        " to file " + filePathName);
            } finally {
                outputStream.close();
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "saveJSONObjectToFile Fail to write out string to file " + filePathName);
        }
    }
    public void deleteQuietly(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            // The boolean from delete is ignored, and a missing path does nothing.
            f.delete();
        }
    }

    /**
     * null and any text other than "1" give false.
     */
    public boolean convertToBooleanFromString(String str) {
        boolean retValue = false;
        if ("1".equals(str)) {
            retValue = true;
        }else if ("0".equals(str)) {
            retValue = false;
        }else {
            retValue = false;
        }
        return retValue;
    }


    public JSONArray jsonArrayOfStringFromString(String str) throws JSONException {

       // Text that is not a JSON array, such as an object "{}", throws JSONException to the
       // caller.
       return new JSONArray(str);
    }

    /* 复制到sdcard的基本方法 */
    public boolean copyZipToSDCard(File file, InputStream fileInputStream) {
        boolean rs = false;
        // The result is exactly what assetsDataToSD returns; the stream is read from its current
        // position to its end.
        if (assetsDataToSD(file.getAbsolutePath(), fileInputStream)) {
            rs = true;
        }
        return rs;
    }
    /* 复制zip文件到sdcard */
    private boolean assetsDataToSD(String destinFile,InputStream fileInputStream) {
        OutputStream myOutput = null;
        // the input stream is only closed here once the output file could be opened
        InputStream myInput = null;
        try {
            // If opening the destination fails, myInput is still null, so finally leaves the
            // caller's stream open.
            myOutput = new FileOutputStream(destinFile);
            myInput = fileInputStream;
            // The copy runs in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            // finally still runs after this return; a flush or close error there is only printed
            // and does not change the true result.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (myOutput != null) {
                    myOutput.flush();
                    myOutput.close();
                }
                if (myInput != null) {
                    myInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void loaderEZP(String fileName, InputStream inputStream , LoaderEZPLisener loaderEZPLisener){

        // When no directory was set, or it is empty, this falls back to the external storage root
        // plus EZP_DIR_NAME.
        if (storageDirectory == null || storageDirectory.isEmpty() == true) {
            storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + EZP_DIR_NAME;
            File storageDir = new File(storageDirectory);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        }

         // storageDirectory normally already ends in "/", and java.io.File collapses the doubled
         // separator in the joined path.
         storageFile = new File(storageDirectory + "/" + fileName);
        // This check covers a directory supplied through setStorageDirectory, which that setter
        // never creates.
        File dir = new File(storageDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file of the same name is overwritten. Exactly one listener method is then
        // called on the calling thread: onSucess with the absolute path, or fail.
        boolean success = copyZipToSDCard(storageFile, inputStream);
        if (success) {
            loaderEZPLisener.onSucess(storageFile.getAbsolutePath());
        }else {
            loaderEZPLisener.fail();
        }
    }
}
