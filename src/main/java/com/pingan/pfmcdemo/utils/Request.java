package com.pingan.pfmcdemo.utils;

import android.os.Handler;
import android.os.Looper;

import com.evletix.base.util.ConfigUtil;
import com.pingan.pfmcdemo.activity.PinganApplication;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 演示后台（会议控制服务器的 /ctl/demo 接口，地址为设置 meeting_server）：用户列表、通话记录。
 * 返回 {resultCode, resultMsg, body}，resultCode 为 0000 时把 body 交给 onSuccess；回调在主线程。
 */
public class Request {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getUserList(RequestCallback callback) {
        get("/ctl/demo/getUserList", null, callback);
    }

    /**
     * @param type mcu / meeting
     */
    public static void getCallLog(String type, RequestCallback callback) {
        get("/ctl/demo/calllog", type, callback);
    }

    private static void get(String path, String type, final RequestCallback callback) {
        // HttpUrl.get throws IllegalArgumentException if meeting_server plus path is not a valid
        // URL. userId is always sent, and type only when it is non-null.
        HttpUrl.Builder url = HttpUrl.get(ConfigUtil.get("meeting_server") + path).newBuilder()
                .addQueryParameter("userId", PinganApplication.uid);
        if (type != null) url.addQueryParameter("type", type);
        // enqueue runs the callbacks on an OkHttp worker thread. deliver moves results to the main
        // thread.
        CLIENT.newCall(new okhttp3.Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, "error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // resultCode is compared as the string "0000".
                    if ("0000".equals(json.optString("resultCode"))) {
                        // A missing body is delivered as "". An object or array body is delivered
                        // as its JSON text.
                        deliver(callback, true, json.opt("body") == null ? "" : json.get("body").toString());
                    } else {
                        deliver(callback, false, json.optString("resultMsg", "error"));
                    }
                } catch (Exception e) {
                    // Non-JSON responses and read failures are reported as "error".
                    deliver(callback, false, "error");
                }
            }
        });
    }

    private static void deliver(final RequestCallback callback, final boolean success, final String text) {
        // With a null callback the request is still sent, and its result is dropped.
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) callback.onSuccess(text);
                else callback.onError(text);
            }
        });
    }
}
