/*
 * Builds the Retrofit service for the cloud document API and sends every request through one
 * OkHttp interceptor, then offers helpers that read failures from the results. init must run
 * first, because it sets the application, Gson, client and service that the interceptor and
 * getYundocService use. The interceptor adds a bearer token, logs each exchange and maps error
 * bodies to codes and messages. On a 403 it fetches a new token with getWpsToken and repeats the
 * request once. Exceptions inside it become synthetic responses that carry the failure, which
 * getFailMsg and isFaild pass on to callers.
 */
package com.evletix.yxtp.net.yundoc;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.AESUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.RSAUtil;
import com.evletix.base.util.XmlJsonUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.WpsTokenRes;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class YundocApi {

    private static final String TAG = "YundocApi";

    private static Application application;
    public static final String TOKEN_KEY = "Authorization";
    private static Gson gson;
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static YundocApiService yundocService;
    private static OkHttpClient okHttpClient;
    /**
     * Marks, for the current thread only, that a 403 retry is already running, so the nested
     * intercept call can tell a second 403 from the first.
     */
    private static final ThreadLocal<Boolean> TOKEN_RETRY = new ThreadLocal<>();
    private static final int DEFAULT_TIMEOUT = PubConstant.Server.isRelease ? 30 : 60;   // 超时秒数

    /**
     * Must run before any request; until then getYundocService returns null. The scalars converter
     * is registered ahead of Gson, so String parameters and results are handled as plain text and
     * all other types go to Gson.
     */
    public static void init() {
        application = LanguageUtil.getApplication();
        gson = new Gson();

        String url = PubConstant.WpsService.baseUrl; // 云文档接口

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        // Replies reach the callbacks on the main thread, as Retrofit does on Android.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(getInterceptor());
        okHttpClient = okHttpBuilder.build();
        builder.client(okHttpClient);
        Retrofit retrofit = builder.build();
        yundocService = retrofit.create(YundocApiService.class);
    }

    private static Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String url = chain.request().url().toString();
                try {
                    Request request = chain.request();
                    // Direct-transfer uploads are passed on without a bearer header, logging or
                    // error mapping. Only an exception thrown by proceed reaches the catch below.
                    if (url.startsWith(PubConstant.WpsService.yundocUrl + "/minio/wpsfile/")) {
                        // 文件直传地址，不加认证头
                        Request.Builder newBuilder = request.newBuilder();
                        request = newBuilder.method(request.method(), request.body()).build();
                        return chain.proceed(request);
                    } else {
                        // The token is read on each pass, so the retried request picks up the one
                        // that getWpsToken stored.
                        Request.Builder newBuilder = request.newBuilder().addHeader(TOKEN_KEY, "bearer " + YundocEngine.getToken());
                        request = newBuilder.method(request.method(), request.body()).build();
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append(request.method().toUpperCase()).append(" -- ").append(url).append('\n');
                    // The body is copied into a separate buffer only to log it as UTF-8 text; the
                    // request still carries its original body.
                    RequestBody body = request.body();
                    if (body != null && !url.startsWith(PubConstant.WpsService.yundocUrl + "/minio/wpsfile")) {
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        String req = buffer.readByteString().utf8();
                        builder.append("Request : ").append(req).append("\n");
                    }
                    Response response = chain.proceed(request);
                    // Reading the bytes consumes the body, which is why a successful reply is
                    // rebuilt from this string further down.
                    String res = new String(response.body().bytes());
                    builder.append("Response : ").append(response.code()).append(" ").append(res);
                    if (response.isSuccessful()) {
                        LogUtil.d(TAG, builder.toString());
                    }else{
                        LogUtil.e(TAG, builder.toString());
                    }

                    if (!response.isSuccessful()) {
                        // An XML reply is cut from its first <Error> tag and converted to JSON
                        // text. XML without that tag stays as it is, so the parser below throws
                        // and the catch reports code 1.
                        if (res.startsWith("<?xml")) {
                            int itemCount = res.indexOf("<Error>");
                            if (itemCount > -1) {
                                String xmlStr = res.substring(itemCount);
                                res = XmlJsonUtil.xmlToJSONObject(xmlStr);
                            }
                        }
                        // Error bodies are checked in a fixed order ("error", then "Code", then
                        // "more", then a top-level "message"), and the first match decides the
                        // exception.
                        JSONObject object = new JSONObject(res);
                        JSONObject error = object.optJSONObject("error");
                        if (error != null) {
                            int c = error.optInt("code");
                            String msg = error.optString("message");
                            // On a 403 the token is cleared first, because getWpsToken returns at
                            // once while a token is set. The recursive intercept then repeats the
                            // original request with the new token. This is done only once per
                            // call, so a second 403 is reported as an error.
                            if (403 == c) {
                                if (Boolean.TRUE.equals(TOKEN_RETRY.get())) {
                                    throw new RuntimeException(msg);
                                }
                                YundocEngine.setToken("");
                                BaseCallback.FaildMsg faildMsg = getWpsToken(chain);
                                if (faildMsg != null) {
                                    // 重新认证失败
                                    throw new RuntimeException(faildMsg.getMsg());
                                }
                                // 重新认证成功
                                TOKEN_RETRY.set(Boolean.TRUE);
                                try {
                                    return intercept(chain);
                                } finally {
                                    TOKEN_RETRY.remove();
                                }
                            } else {
                                throw new RuntimeException(msg);
                            }
                        }

                        if (object.has("Code")) {
                            // 处理文件上传错误回调
                            String code = object.optString("Code", "");
                            String msg = object.optString("Message", "");
                            // AccessDenied maps to 400 and every other Code value maps to 1; both
                            // keep the Message text.
                            if ("AccessDenied".equals(code)) {
                                LogUtil.d(TAG, "upload accessDenied");
                                throw new YundocException(400, msg);
                            }
                            throw new YundocException(1, msg);
                        }

                        JSONObject more = object.optJSONObject("more");
                        if (more != null) {
                            String code = more.optString("code");
                            String message = more.optString("message");
                            // A reached quota maps to 10001 with a local message, an invalid name
                            // to 10002 with the server's message, and any other code to 1.
                            if ("userQuotaLimitReached".equalsIgnoreCase(code)) {
                                LogUtil.e(TAG, "upload file, userQuotaLimitReached");
                                throw new YundocException(10001, application.getResources().getString(R.string.cloud_file_upload_file_quota_limit_reached));
                            } else if ("invalid_argument".equalsIgnoreCase(code)) {
                                LogUtil.e(TAG, "upload file, the specified file name is invalid");
                                throw new YundocException(10002, message);
                            } else {
                                throw new YundocException(1, message);
                            }
                        }

                        // With a message present, the HTTP status is kept: a 404 with
                        // {"message":"x"} gives status 404 and text x. Without one, the
                        // RuntimeException gives status 1.
                        String msg = object.optString("message", "");
                        if (TextUtils.isEmpty(msg)) {
                            throw new RuntimeException("Yun doc error.");
                        } else {
                            throw new YundocException(response.code(), msg);
                        }
                    } else {
                        // Rebuilt with the same content type, so the converters can read a body
                        // that this method has already consumed.
                        return response.newBuilder()
                                .body(ResponseBody.create(response.body().contentType(), res))
                                .build();
                    }
                } catch (Exception e) {
                    // Every failure ends here, including those thrown on purpose above. The status
                    // comes from YundocException, is 900 for IOException and 1 otherwise, and the
                    // JSON BaseRes body repeats that code and message.
                    LogUtil.exception(e);
                    Log.e(TAG, "response exception : " + e.getMessage());
                    BaseRes baseRes = new BaseRes(1, e.getMessage(), new Object());
                    if (e instanceof YundocException) {
                        baseRes.setCode(((YundocException) e).getCode());
                        baseRes.setMsg(e.getMessage());
                    } else if (e instanceof IOException) {
                        // The network status picks the message: "wifi" and "none" each have their
                        // own text, and any other status keeps the mobile-data text.
                        baseRes.setCode(900);
                        baseRes.setMsg(getString(R.string.net_gprs_failed));
                        String netType = PublicUtil.getNetStatus(application);
                        if ("wifi".equals(netType)) {
                            baseRes.setMsg(getString(R.string.net_wifi_failed));
                        } else if ("none".equals(netType)) {
                            baseRes.setMsg(getString(R.string.net_not_work));
                        }
                    } else if (e instanceof JsonSyntaxException) {
                        baseRes.setMsg(application.getString(R.string.net_json_exception));
                    }
                    // None of the codes that reach this point lies in 200-299, so Retrofit reports
                    // the call as unsuccessful and getFailMsg reads the code and message from it.
                    // For example, a second 403 with message m arrives as FaildMsg(1, m).
                    return new Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_0)
                            .code(baseRes.getCode())
                            .message(baseRes.getMsg())
                            .body(ResponseBody.create(
                                    MEDIA_TYPE,
                                    gson.toJson(baseRes)))
                            .build();
                }
            }
        };
    }

    /**
     * If getFailMsg finds a failure, returns true and hands it to the callback when one is given;
     * otherwise returns false.
     */
    public static boolean isFaild(retrofit2.Response response, BaseCallback callback) {
        BaseCallback.FaildMsg faildMsg = getFailMsg(response);
        if (faildMsg == null) {
            return false;
        } else {
            if (callback != null) {
                callback.faild(faildMsg);
            }
            return true;
        }
    }

    /**
     * A failure is either a non-2xx status, which includes every synthetic response from the
     * interceptor, or a BaseRes body whose code is not 0. A body that is null or is not a BaseRes
     * throws inside the try, and the call counts as success.
     */
    public static BaseCallback.FaildMsg getFailMsg(retrofit2.Response response) {
        if (!response.isSuccessful()) {
            return new BaseCallback.FaildMsg(response.code(), response.message());
        }
        try {
            BaseRes baseRes = (BaseRes) response.body();
            if (baseRes.getCode() != 0) {
                return new BaseCallback.FaildMsg(baseRes.getCode(), baseRes.getMsg());
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 重新获取 wps token
     */
    public static synchronized BaseCallback.FaildMsg getWpsToken(Interceptor.Chain chain) throws Exception {
        // Returns null at once while a token is set. Because the method is synchronized, threads
        // that wait behind a fetch return without fetching again once that fetch has stored a
        // token.
        if (!TextUtils.isEmpty(YundocEngine.getToken())) return null;
        String content = "{}";
        try {
            // The empty JSON payload is RSA-encrypted when a key is known; if encryption fails,
            // plain "{}" is sent.
            if (!TextUtils.isEmpty(Api.getRsaKey())) {
                content = RSAUtil.encrypt(content, Api.getRsaKey());
            }
        } catch (Exception e) {
        }
        // Sent to the main server with the session token header. Going through chain.proceed, it
        // skips this interceptor and gets no bearer header, and network errors propagate to the
        // caller.
        Request request = new Request.Builder()
                .addHeader("tp-auth-token", Api.getToken())
                .url(PubConstant.Server.baseUrl + "/xweb/api/v1/wps/getWPSToken")
                .post(RequestBody.create(MEDIA_TYPE, content))
                .build();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            return new BaseCallback.FaildMsg(response.code(), response.message());
        }
        content = new String(response.body().bytes());
        try {
            // Decrypted with the AES key and IV when a key is known; if decryption fails, Gson
            // gets the raw text.
            if (!TextUtils.isEmpty(Api.getAesKey())) {
                content = AESUtil.decrypt(content, Api.getAesKey(), Api.getAesIv());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseRes<WpsTokenRes> baseRes = gson.fromJson(content, new TypeToken<BaseRes<WpsTokenRes>>() {
        }.getType());
        // Any code other than 0 comes back as a FaildMsg, and no token is stored.
        final boolean isSuccess = baseRes.getCode() == 0;
        if (!isSuccess) {
            return new BaseCallback.FaildMsg(baseRes.getCode(), baseRes.getMsg());
        }
        // Token, sid, expiry and update time are all stored together with the fetch time in
        // milliseconds, on the IM server's clock as checkData measures it.
        YundocEngine.setToken(baseRes.getData().getAccess_token());
        YundocEngine.setWpsSid(baseRes.getData().getWps_sid());
        YundocEngine.setExpires(baseRes.getData().getExpires_in());
        YundocEngine.setUpdateTime(System.currentTimeMillis() - RongIM.getInstance().getDeltaTime());
        return null;
    }

    /**
     * Uses the foreground activity's resources when there is one. It falls back to the application
     * when there is no activity or the lookup throws.
     */
    public static String getString(int id) {
        try {
            Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
            if (activity != null) {
                return activity.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return application.getString(id);
    }

    public static YundocApiService getYundocService() {
        return yundocService;
    }

    /**
     * True while no token is stored, for example before the first fetch or after a 403 has cleared
     * it.
     */
    public static boolean checkEmptyToken() {
        return TextUtils.isEmpty(YundocEngine.getToken());
    }

    public static void clear(){
        YundocEngine.clear();
    }
}
