/*
 * Builds one shared Retrofit client whose OkHttp interceptor RSA-encrypts JSON bodies sent under
 * baseUrl/xweb, AES-decrypts replies, and keeps session state (token, cookie, keys, init version)
 * in static fields. init() must run first; it restores the cached RSA key and init version from
 * shared preferences. The interceptor fetches a new RSA key through initParams when none is held
 * or the server asks, takes the token and AES key from a successful login, and turns any failure
 * into a synthetic response with a JSON BaseRes body. getFailMsg and isFaild then map each
 * Retrofit response onto a BaseCallback failure or success.
 */
package com.evletix.yxtp.net;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.AESUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.RSAUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.event.KickedEvent;
import com.evletix.yxtp.util.GzipUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private static final String TAG = "Api";

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Used for connect, read and write alike: 30 seconds when PubConstant.Server.isRelease is
     * true, 60 otherwise.
     */
    private static final int DEFAULT_TIMEOUT = PubConstant.Server.isRelease ? 30 : 60;

    private static Application application;
    private static Retrofit mAuthRetrofit;
    private static ApiService service;

    private static Gson gson;

    private static String initVersion;
    private static String rsaKey;
    /**
     * Cookie and token start as empty strings rather than null because the interceptor tests them
     * with TextUtils.isEmpty and sends one of them as a header value.
     */
    private static String cookie = "";
    private static String token = "";
    /**
     * Null until a login succeeds; then it holds the key that the login request itself carried,
     * and later /xweb replies are decrypted with it.
     */
    private static String aesKey;
    /**
     * Fixed IV used with aesKey for each reply decryption, also exposed through getAesIv.
     */
    private static final String AES_IV = "0392039203920300";

    public static String getAesIv() {
        return AES_IV;
    }

    /**
     * Header that carries the token on /xweb requests sent while no cookie is held.
     */
    public static final String TOKEN_KEY = "tp-auth-token";

    /**
     * Must run before getService or getRetrofit, which return null until then; the cached RSA key
     * lets a restarted app skip the init request, since the interceptor only calls initParams when
     * rsaKey is empty.
     */
    public static void init() {

        application = LanguageUtil.getApplication();
        initVersion = SharedPrefsHelper.get("ApiInitVersion", "");
        rsaKey = SharedPrefsHelper.get("ApiRsaKey", "");

        gson = new Gson();

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(PubConstant.Server.baseUrl);
        // Retrofit asks converter factories in registration order, so ApiConverterFactory gets the
        // first chance at each type and Gson handles what it declines.
        builder.addConverterFactory(ApiConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        // Replies reach the callbacks on the main thread, as Retrofit does on Android.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        client.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        client.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        client.sslSocketFactory(createSSLSocketFactory());
        // Added as an application interceptor, so it runs once per call and may itself call
        // chain.proceed several times, for initParams and for retries.
        client.addInterceptor(getInterceptor());
        builder.client(client.build());

        mAuthRetrofit = builder.build();

        service = mAuthRetrofit.create(ApiService.class);

    }

    public static Retrofit getRetrofit() {
        return mAuthRetrofit;
    }

    /**
     * Builds a TLSv1.2 context whose only trust manager is a TrustCerts made from the application,
     * so init must set application first; if the context cannot be created the exception is only
     * printed and null is returned.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, new TrustManager[]{new TrustCerts(application)}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Shared by every call and thread rather than kept per request, and reset only by clear():
     * once two retries are spent, a later failure of any of the three retried URLs is not retried
     * until clear() runs.
     */
    private static int tryCount = 0;
    private static final int MAX_TRY_COUNT = 2;

    private static Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Read before the try so the catch block can still test the URL against the retry
                // list.
                String url = chain.request().url().toString();
                boolean logEnable = true;
                boolean isGzip = false;
                try {
                    Request originRequest = chain.request();
                    // A request opts out of logging with header no-log: true and marks a
                    // gzip-compressed reply with gzip: true; both headers stay on the request that
                    // is sent.
                    String noLog = originRequest.header("no-log");
                    logEnable = !"true".equals(noLog);
                    String gzip = originRequest.header("gzip");
                    isGzip = "true".equals(gzip);

                    RequestBody requestBody = originRequest.body();

                    // Only non-form bodies under baseUrl/xweb are rewritten; form posts, bodiless
                    // requests and other URLs go straight out through the else branch.
                    if (url.startsWith(PubConstant.Server.baseUrl + "/xweb") && requestBody != null && !(requestBody instanceof FormBody)) {
                        // With no cached RSA key, one is fetched first over the same chain so the
                        // body below can be encrypted.
                        if (TextUtils.isEmpty(rsaKey)) {
                            initParams(chain);
                        }

                        StringBuilder debugSB = new StringBuilder();
                        debugSB.append(url).append('\n');
                        debugSB.append("----------------------------\n");

                        // The reply key defaults to the session AES key; a login swaps in the key
                        // from its own request, because the session key is only adopted after that
                        // login succeeds.
                        String keyTmp = aesKey;
                        String body;
                        // The system upload URL keeps its original body and gets no cookie or
                        // token header, but its reply still goes through the decryption below.
                        if (!(PubConstant.Server.baseUrl + "/xweb/api/v1/file/systemUpload").equals(url)) {

                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);
                            body = buffer.readByteString().utf8();
                            String tokenTmp = token;
                            String cookieTmp = cookie;
                            // Login sends no cookie and an empty token header, and the password is
                            // masked only in the logged copy; the body that gets encrypted keeps
                            // it.
                            if ((PubConstant.Server.baseUrl + "/xweb/api/v1/mobile/login").equals(url)) {
                                tokenTmp = "";
                                cookieTmp = "";
                                LoginReq reqJson = gson.fromJson(body, LoginReq.class);
                                keyTmp = reqJson.getAesKey();
                                reqJson.setPassword("******");
                                debugSB.append(gson.toJson(reqJson)).append('\n');
                            } else {
                                debugSB.append(body).append('\n');
                            }
                            debugSB.append("----------------------------\n");
                            // A second encryption failure in the catch is not caught here; it
                            // reaches the outer catch and becomes an error response.
                            try {
                                body = RSAUtil.encrypt(body, rsaKey);
                            } catch (Exception e) {
                                // An unusable stored key is fetched anew; the body never goes out unencrypted.
                                initParams(chain);
                                body = RSAUtil.encrypt(body, rsaKey);
                            }

                            // Exactly one credential is attached, the cookie winning when present,
                            // and the body is replaced with the RSA ciphertext as JSON.
                            if (!TextUtils.isEmpty(cookieTmp)) {
                                originRequest = originRequest.newBuilder().addHeader("Cookie", cookieTmp).post(RequestBody.create(MEDIA_TYPE, body)).build();
                            } else {
                                originRequest = originRequest.newBuilder().addHeader(TOKEN_KEY, tokenTmp).post(RequestBody.create(MEDIA_TYPE, body)).build();
                            }
                        }
                        okhttp3.Response originResponse = chain.proceed(originRequest);
                        // A failed reply whose final URL ends in /xweb/login while both cookie and
                        // token are held is treated as an expired cookie: clearing it makes the
                        // rerun send the token header instead, and the emptied cookie keeps this
                        // branch from firing again on that rerun.
                        if (!originResponse.isSuccessful() && originResponse.request().url().toString().endsWith("/xweb/login") && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(cookie)) {
                            LogUtil.w(TAG, "Cookie timeout!!!");
                            cookie = "";
                            return intercept(chain);
                        }
                        if (!originResponse.isSuccessful()) {
                            // These three URLs get extra attempts on an HTTP failure, drawn from
                            // the shared tryCount.
                            if (url.endsWith("/xweb/api/v1/mobile/loadLayoutInfo")
                                    || url.endsWith("/xweb/api/v1/proxy/init")
                                    || url.endsWith("/xweb/api/v1/mobile/loadUserCards")) {
                                if (tryCount < MAX_TRY_COUNT) {
                                    tryCount++;
                                    LogUtil.e(TAG, url + ", tryCount : " + tryCount);
                                    return intercept(chain);
                                }
                            }
                        }
                        // The whole body is read into memory with the platform default charset
                        // before any decoding.
                        body = new String(originResponse.body().bytes());
                        // Gzip is undone before AES; if either step throws, body keeps its last
                        // value, so a reply that is not encrypted passes through as read.
                        try {
                            if (isGzip) body = GzipUtil.uncompress(body);
                            body = AESUtil.decrypt(body, keyTmp, AES_IV);
                        } catch (Exception e) {
                        }

                        debugSB.append(originResponse.code()).append('\n');
                        debugSB.append(body);
                        if (originResponse.isSuccessful()) {
                            if (logEnable)
                                LogUtil.d(TAG, debugSB.toString());
                            // Only successful replies are checked for the envelope code; failed
                            // ones are just logged below.
                            BaseRes resCode = gson.fromJson(body, new TypeToken<BaseRes>() {
                            }.getType());
                            if (resCode != null) {
                                // Code 1400 triggers a key refresh and a full rerun of this
                                // request with the new key; if the server returns the same key the
                                // rerun is skipped and the throw ends in the catch below as an
                                // error response.
                                if (1400 == resCode.getCode()) {
                                    String oldRsaKey = rsaKey;
                                    initParams(chain);
                                    if (oldRsaKey.equals(rsaKey)) {
                                        throw new RuntimeException("RSA Key Error!!!");
                                    }
                                    return intercept(chain);
                                } else if (5 == resCode.getCode()
                                        || 6 == resCode.getCode()) {
                                    // Codes 5 and 6 notify subscribers with the server message,
                                    // then the throw makes the catch below return an error
                                    // response with code 1 and message kicked.
                                    EventBus.getDefault().post(new KickedEvent(resCode.getMsg()));
                                    throw new RuntimeException("kicked");
                                } else if ((PubConstant.Server.baseUrl + "/xweb/api/v1/mobile/login").equals(url)) {
                                    BaseRes<LoginRes> loginRes = gson.fromJson(body, new TypeToken<BaseRes<LoginRes>>() {
                                    }.getType());
                                    // Codes 0 and 8 both count as a login here; the token (null
                                    // becomes empty) and the request's AES key become the session
                                    // values, and an init runs when the reply asks for one.
                                    if (loginRes.getCode() == 0 || 8 == loginRes.getCode()) {
                                        if (loginRes.getData() != null) {
                                            token = loginRes.getData().getJwtToken();
                                            if (token == null) token = "";
                                            aesKey = keyTmp;
                                            if (loginRes.getData().getNeedInit()) {
                                                initParams(chain);
                                            }
                                        }
                                    }
                                }
                            }
                            // Any Set-Cookie headers replace the stored cookie, each full header
                            // value followed by "; ": for a=1 and b=2 the stored value is "a=1;
                            // b=2; ".
                            List<String> cookies = originResponse.headers("Set-Cookie");
                            if (cookies != null && !cookies.isEmpty()) {
                                StringBuilder cookieSb = new StringBuilder();
                                for (String cookie : cookies) {
                                    cookieSb.append(cookie).append("; ");
                                }
                                cookie = cookieSb.toString();
                            }
                        } else {
                            if (logEnable)
                                LogUtil.w(TAG, debugSB.toString());
                        }

                        // The rebuilt reply carries the decrypted text with the original content
                        // type, so the Retrofit converters never see ciphertext.
                        okhttp3.Response response = originResponse.newBuilder()
                                .body(ResponseBody.create(originResponse.body().contentType(), body))
                                .build();
                        return response;
                    } else {
                        return chain.proceed(originRequest);
                    }
                } catch (Exception e) {
                    // Every exception lands here, including the deliberate throws above, and is
                    // returned as a response rather than rethrown.
                    LogUtil.exception(e);
                    // The same three URLs are retried here too, sharing the counter with the
                    // HTTP-failure path.
                    if (url.endsWith("/xweb/api/v1/mobile/loadLayoutInfo")
                            || url.endsWith("/xweb/api/v1/proxy/init")
                            || url.endsWith("/xweb/api/v1/mobile/loadUserCards")) {
                        if (tryCount < MAX_TRY_COUNT) {
                            tryCount++;
                            LogUtil.e(TAG, url + ", tryCount : " + tryCount);
                            return intercept(chain);
                        }
                    }

                    // The default envelope is code 1 with the exception message; I/O errors become
                    // 900 with a message chosen by network state, and JSON errors keep code 1 with
                    // a parse message.
                    BaseRes resCode = new BaseRes(1, e.getMessage(), new Object());
                    if (e instanceof IOException) {
                        resCode.setCode(900);
                        resCode.setMsg(getString(R.string.net_gprs_failed));
                        String netStatus = PublicUtil.getNetStatus(application);
                        if ("wifi".equals(netStatus))
                            resCode.setMsg(getString(R.string.net_wifi_failed));
                        else if ("none".equals(netStatus))
                            resCode.setMsg(getString(R.string.net_not_work));
                    } else if (e instanceof JsonSyntaxException) {
                        resCode.setMsg(getString(R.string.net_json_exception));
                    }
                    // The envelope code becomes the HTTP status, so 900 or 1 falls outside 200 to
                    // 299 and Retrofit treats the reply as unsuccessful; getFailMsg then reports
                    // that code and message.
                    okhttp3.Response errResponse = new okhttp3.Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_0)
                            .code(resCode.getCode())
                            .message(resCode.getMsg())
                            .body(ResponseBody.create(MEDIA_TYPE, gson.toJson(resCode)))
                            .build();
                    return errResponse;
                }
            }
        };
    }

    /**
     * Posts a plain "{}" to the init endpoint through the rest of the chain rather than through
     * this interceptor, reads the reply without AES decryption, and stores the returned version
     * and public key both in memory and in shared preferences. Any failure, such as a reply with
     * no data, propagates to the interceptor's catch.
     */
    private static void initParams(Interceptor.Chain chain) throws Exception {
        okhttp3.Response response = chain.proceed(new Request.Builder()
                .url(PubConstant.Server.baseUrl + "/xweb/api/v1/mobile/init")
                .post(RequestBody.create(MEDIA_TYPE, "{}"))
                .build());
        String res = new String(response.body().bytes());
        BaseRes baseRes = gson.fromJson(res, new TypeToken<BaseRes<InitRsp>>() {
        }.getType());

        initVersion = ((InitRsp) baseRes.getData()).getVersion();
        SharedPrefsHelper.put("ApiInitVersion", initVersion);

        rsaKey = ((InitRsp) baseRes.getData()).getPublicKey();
        SharedPrefsHelper.put("ApiRsaKey", rsaKey);
    }

    /**
     * Returns true, and passes the failure to the callback when one is given, exactly when
     * getFailMsg finds a failure.
     */
    public static boolean isFaild(retrofit2.Response resp, BaseCallback resultCallback) {
        BaseCallback.FaildMsg faildMsg = getFailMsg(resp);
        if (faildMsg == null) return false;
        if (resultCallback != null) resultCallback.faild(faildMsg);
        return true;
    }

    /**
     * Checks in order: an HTTP failure gives its status and message, a null body gives 500 Empty
     * Data, a nonzero envelope code gives that code and message, and null data gives 500 Error
     * Data. Only code 0 with data counts as success, so a login reply with code 8 is reported as a
     * failure here.
     */
    public static BaseCallback.FaildMsg getFailMsg(retrofit2.Response resp) {
        if (!resp.isSuccessful()) {
            return new BaseCallback.FaildMsg(resp.code(), resp.message());
        } else {
            BaseRes res = (BaseRes) resp.body();
            if (res == null) {
                return new BaseCallback.FaildMsg(500, "Empty Data");
            } else if (res.getCode() != 0) {
                return new BaseCallback.FaildMsg(res.getCode(), res.getMsg());
            } else if (res.getData() == null) {
                return new BaseCallback.FaildMsg(500, "Error Data");
            }
            // 请求成功
            return null;
        }
    }


    /**
     * Prefers the resources of the current activity, falling back to the application when none is
     * current or the lookup throws.
     */
    public static String getString(int resId) {
        try {
            Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
            if (activity != null) {
                return activity.getString(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application.getString(resId);
    }

    public static ApiService getService() {
        return service;
    }

    public static String getInitVersion() {
        return initVersion;
    }

    public static String getToken() {
        return token;
    }

    public static String getRsaKey() {
        return rsaKey;
    }

    public static String getAesKey() {
        return aesKey;
    }

    /**
     * Resets the token and the shared retry counter; cookie, AES key and RSA key keep their
     * values.
     */
    public static void clear() {
        token = "";
        tryCount = 0;
    }
}
