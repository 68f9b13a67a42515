/*
 * Lazily creates one shared OkHttp client and sends asynchronous GET requests through it, passing
 * each response or error to the caller's OkHttp callback.
 */
package cn.rongcloud.rce.kit.share.linktask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient {
    private static HttpClient mInstance;
    private OkHttpClient mClient;


    public static HttpClient getInstance() {
        if (mInstance == null) {
            mInstance = new HttpClient();
        }
        return mInstance;
    }

    private HttpClient() {
        mClient = new OkHttpClient();
    }

    public void get(String url, okhttp3.Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once; OkHttp later invokes the callback on its own worker thread.
        mClient.newCall(request).enqueue(callback);
    }
}
