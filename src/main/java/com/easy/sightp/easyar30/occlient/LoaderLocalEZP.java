/*
 * Reads a JSON binding file from external storage and hands each entry's target path and content
 * name to a caller-supplied listener. A lazily created shared instance makes sure the resource
 * root directory exists before any load. The getters expose fixed folders under that root. Loading
 * runs synchronously on the calling thread.
 */
package com.easy.sightp.easyar30.occlient;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderLocalEZP {

    private static LoaderLocalEZP loaderLocalEZP;
    private static Object object = new Object();
    private String TAG = LoaderLocalEZP.class.getName();
    /**
     * All paths are built once when the class loads; the targets and ezps paths end in a slash, so
     * a file name can be appended directly.
     */
    private static String mArResFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/garretix-local-scan-resouce";
    private static String mArTagetsFilePath = mArResFilePath+"/targets/";
    private static String mArEzpsFilePath = mArResFilePath+"/ezps/";
    private static String mArJsonFilePath = mArResFilePath+"/localBinding.json";
    public LoaderResouceLisener loaderResouceLisener;

    public String getArTagetsFilePath(){
        return mArTagetsFilePath;
    }

    public String getArEzpsFilePath(){
        return mArEzpsFilePath;
    }

    /**
     * The first call creates the instance and the root directory with any missing parents; later
     * calls return the same instance without touching the file system.
     */
    public static synchronized LoaderLocalEZP getInstent(){
        synchronized (object){
            if(loaderLocalEZP == null){
                loaderLocalEZP = new LoaderLocalEZP();
                File file = new File(mArResFilePath);
                if(!file.exists()){
                    file.mkdirs();
                }
            }
        }
        return loaderLocalEZP;
    }

    public void loaderAllTargets(LoaderResouceLisener loaderResouceLisener){
        File file = new File(mArJsonFilePath);
        // When the binding file is missing, the method only logs and returns, so the listener is
        // never called.
        if(!file.exists()){
            Log.e(TAG,"json文件不存在");
            return;
        }
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new FileReader(mArJsonFilePath));
            String tempString = null;
            // Lines are joined without separators, which still yields valid JSON because line
            // breaks there are only whitespace.
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            String jsonString = sb.toString();
            JSONObject jsonObject = new JSONObject(jsonString);
            // Expects a top-level object with an arBindings array whose elements are objects
            // holding string contentName and target values; any other shape throws.
            JSONArray jsonArray = jsonObject.getJSONArray("arBindings");
            for (int i = 0;i<jsonArray.length();i++){
                JSONObject targetObject = (JSONObject) jsonArray.get(i);
                String name = (String) targetObject.get("contentName");
                String tagetpath = (String) targetObject.get("target");
                // With a null listener the loop still runs and only logs each pair.
                if(loaderResouceLisener != null){
                    loaderResouceLisener.loader(tagetpath,name);
                }
                Log.e(TAG, name + "---" +tagetpath);

            }
        }catch (Exception e) {
            // Any parse or cast error ends the loop, so entries before the bad one were already
            // delivered and later ones are skipped.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the target path first and the content name second.
     */
    public interface LoaderResouceLisener{
        void loader(String path,String name);
    }
}
