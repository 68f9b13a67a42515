package com.easy.sightp.easyar30.occlient.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取回url的内容并解析为json对象, 结果在主线程回调
 */
public class JsonLoader {

    public static void loadFromURL(String url, final AsyncCallback<JSONObject> callback) {
        UrlRequest.loadFromURL(0, url, new AsyncCallback<String>() {
            @Override
            public void onProgress(String item, float progress) {
                callback.onProgress(item, progress);
            }

            @Override
            public void onSuccess(String value) {
                JSONObject json;
                try {
                    // A body that is not a JSON object, such as an array or plain text, reaches
                    // onFail and never onSuccess.
                    json = new JSONObject(value);
                } catch (JSONException e) {
                    callback.onFail(e);
                    return;
                }
                // This call sits outside the try, so an exception thrown by the callback is not
                // reported as a parse error.
                callback.onSuccess(json);
            }

            @Override
            public void onFail(Throwable e) {
                callback.onFail(e);
            }
        });
    }
}
