/*
 * Wraps one OkHttpClient so app code can send GET, POST, PUT and DELETE calls to a base address,
 * upload multipart forms and download files, each asynchronously. The constructor builds the
 * client with a persistent cookie store, timeouts, logging, an optional encryption interceptor and
 * an SSL socket factory. JSON calls pass their responses to one of two handleResponse overloads.
 * These read the generic type argument of the caller's callback to choose a Gson target, then
 * report a server code and, for enveloped replies, the decoded result. Requests can carry a string
 * tag, which cancelRequest matches to cancel queued and running calls on the shared dispatcher.
 */
package cn.rongcloud.rce.lib.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceInterceptor;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;
import cn.rongcloud.rce.lib.net.intercept.RequestEncryptInterceptor;
import cn.rongcloud.rce.lib.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import io.rong.common.utils.SSLUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 网络请求帮助类
 */
public class HttpClientHelper {
    /**
     * 默认的分页参数 ：offset,当前的索引 limit,每一页的个数
     */
    private static final String TAG = "HttpClientHelper";
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Integer.MAX_VALUE as a page size sets no practical cap on how many items one page may hold.
     */
    public static final int DEFAULT_LIMIT = Integer.MAX_VALUE;

    /**
     * Content type for every request body built by the post, put and delete methods.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Built once in init; uploadFile and downloadFile derive short-lived clients from it with
     * newBuilder, which share its dispatcher, so their calls also count toward the per-host limit
     * and can be reached by cancelRequest and cancelAllRequest.
     */
    private OkHttpClient okHttpClient;
    /**
     * The same store backs the client's cookie jar, so getCookie and clearAllCookie read and
     * change exactly the cookies that later requests send.
     */
    private CookieStore cookieStore;
    /**
     * Prefixed by plain string concatenation to the relative paths given to get, post, put, delete
     * and getToken, so the slash between them must come from one of the two strings.
     */
    private String BASE_URL;
    private Gson gson;

    /**
     * Told the server's result code after every parsed JSON reply, whether that code means success
     * or failure.
     */
    private RceInterceptor interceptor;
    /**
     * Static, so it is read when init runs; it decides whether RequestEncryptInterceptor is added
     * to each client this class builds.
     */
    private static boolean isEncrypt = true;
    /**
     * Static, so every instance and any caller without an instance see the same key.
     */
    private static String aesKey;
    private Context context;

    public static boolean isEncrypt() {
        return isEncrypt;
    }

    public static String getAesKey() {
        return aesKey;
    }

    public static void setAesKey(String key) {
        aesKey = key;
    }


    /**
     * The context is kept for locating the download directory, and its application context backs
     * the cookie store, so the helper is ready for requests as soon as the constructor returns.
     */
    public HttpClientHelper(Context context, String baseUrl, RceInterceptor interceptor) {
        BASE_URL = baseUrl;
        this.interceptor = interceptor;
        this.context = context;

        init(context);


    }

    private void init(Context context) {
        // The logging interceptor hands each log line to httpLog rather than printing it directly.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                httpLog("http", message);
            }
        });

        // At BODY level the interceptor reads request and response bodies so it can log them.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // cookie
        cookieStore = new PersistentCookieStore(context.getApplicationContext()); // 使用 使用自定义存储器存储cookie
        // ACCEPT_ALL stores every cookie a server sets, whatever its domain.
        CookieManager cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before the encryption interceptor changes it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor);

        if (isEncrypt) {
            builder.addInterceptor(new RequestEncryptInterceptor());
        }

        // TLS connections of this client and of every client derived from it use the socket
        // factory from the shared SSL context.
        builder.sslSocketFactory(SSLUtils.getSSLContext().getSocketFactory());
        okHttpClient = builder.build();
        // Raises how many calls may run at once against one host; further calls wait in the
        // dispatcher queue, where cancelRequest can still find them.
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        // serializeNulls makes Gson write map entries whose value is null as JSON null instead of
        // leaving the key out.
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Removes cookies from the persistent store, so later requests carry no cookies until the
     * server sets new ones.
     */
    public void clearAllCookie() {
        cookieStore.removeAll();
    }

    /**
     * Sends a plain GET with the params as query parameters; unlike the tagged get overload, the
     * request has no tag, so cancelRequest cannot reach it.
     */
    public <T> void getToken(final String url, final Map<String, String> params, final Callback<T> callback) {
        // Each map entry becomes one query parameter and is percent-encoded by HttpUrl; for
        // example, params {a=1, b=x y} add ?a=1&b=x%20y.
        HttpUrl.Builder httpUrlbuilder = HttpUrl.parse(BASE_URL + url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrlbuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(httpUrlbuilder.build())
                .build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * Returns the first cookie the store holds for BASE_URL as "name=value", or null when it holds
     * none; any further cookies for that address are ignored.
     */
    public String getCookie() {
        URI uri = URI.create(BASE_URL);
        List<HttpCookie> cookies;
        cookies = cookieStore.get(uri);
        if (cookies.size() > 0) {
            String cookie = cookies.get(0).getName() + "=" + cookies.get(0).getValue();
            return cookie;
        }
        return null;
    }

    /**
     * @param url      请求链接
     * @param params   请求参数
     * @param callback 返回回调
     * @param fileName 禁止包含特殊字符 比如 \ / | ? * ": > < . & ! ;
     */
    public void downloadFile(String url, final String fileName, Map<String, String> params, final Callback callback, final ProgressCallback progressCallback) {

        // Without a progress callback the shared client is used unchanged; with one, a derived
        // client wraps each response body so progress is reported as the body is read.
        OkHttpClient clone = this.okHttpClient;
        if (progressCallback != null) {
            // A network interceptor sees the body as it arrives from the network, so
            // ProgressResponseBody counts the bytes that source.readAll pulls below.
            clone = this.okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressCallback))
                            .build();
                }
            }).build();
        }

        // Unlike the JSON helpers, the url is absolute and is not prefixed with BASE_URL.
        HttpUrl.Builder httpUrlbuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrlbuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The request is tagged with its own url, so cancelRequest(url) cancels this download.
        Request request = new Request.Builder()
                .url(httpUrlbuilder.build())
                .tag(url)
                .build();
        // 设置文件下载
        clone.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // A non-2xx status is reported through its HTTP code, and nothing is written
                    // to disk.
                    if (!response.isSuccessful()) {
                        callback.onFail(RceErrorCode.valueOf(response.code()));
                        return;
                    }
                    try {
                        BufferedSource source = response.body().source();
                        // The file is created in the attachment download directory under fileName,
                        // so fileName must be a bare name that is valid for the file system.
                        BufferedSink sink = Okio.buffer(Okio.sink(new File(Utils.getAttachDownloadDir(context), fileName)));
                        source.readAll(sink);
                        sink.flush();
                        sink.close();
                        source.close();
                        // Success carries no value; the caller finds the file by the name it
                        // passed in.
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        callback.onFail(RceErrorCode.NETWORK_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Builds a multipart form from files, tags the request with method for cancelRequest, and
     * hands the raw OkHttp response to the caller's callback without parsing it, so the caller
     * must read and close it. The zipName argument is used as the media type of every file part.
     */
    public void uploadFile(String method, String url, Map<String, Object> files, String zipName, okhttp3.Callback callback, ProgressCallback progressCallback) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (String key : files.keySet()) {
                // File values become file parts and every other value is cast to String, so a
                // non-String, non-File value throws ClassCastException, which the outer catch
                // reports to the callback.
                if (files.get(key) instanceof File) {
                    File file = (File) files.get(key);
                    // Each file is read completely into memory before its part is created, so
                    // memory use grows with the file's size.
                    Buffer buffer = new Buffer();
                    buffer.writeAll(Okio.source(file));
                    builder.addFormDataPart(
                            key,
                            file.getName(),
                            RequestBody.create(MediaType.parse(zipName), buffer.readByteArray())
                    );
                } else {
                    builder.addFormDataPart(key, (String) files.get(key));
                }
            }
            RequestBody body;
            // ProgressRequestBody wraps the finished multipart body, so progress counts the bytes
            // of the whole form, part headers and all.
            if (progressCallback != null) {
                body = new ProgressRequestBody(builder.build(), progressCallback);
            } else {
                body = builder.build();
            }
            Request request = new Request.Builder()
                    .url(url)
                    .tag(method)
                    .post(body)
                    .build();
            // The derived client shares the base client's dispatcher, so this upload counts
            // against the per-host limit and can be cancelled by its tag.
            okHttpClient.newBuilder().writeTimeout(60, TimeUnit.SECONDS).build()
                    .newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building the form reach the same onFailure method as network
            // errors, with a null Call; any exception that is not an IOException is wrapped in
            // one.
            callback.onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }
    /**
     * 根据method取消所有排队中和执行中的请求
     *
     * @param method 请求标示
     */
    public void cancelRequest(String method) {
        // An empty method is ignored because untagged requests in the get and post overloads carry
        // no tag to compare against.
        if (TextUtils.isEmpty(method)) return;
        // Calls still waiting in the dispatcher queue are checked first, then calls already
        // running; cancelling either kind makes its OkHttp callback report failure.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (method.equals(call.request().tag())) {
                RceLog.d(TAG, "queuedCalls : " + call.request().url());
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (method.equals(call.request().tag())) {
                RceLog.d(TAG, "runningCalls : " + call.request().url());
                call.cancel();
            }
        }
    }

    /**
     * Shorthand for an untagged GET with no query parameters.
     */
    public <T> void get(final String url, final Callback<T> callback) {
        get(url, null, callback);
    }

    /**
     * Passes "" as method, so the request gets no tag.
     */
    public <T> void get(final String url, Map<String, String> params, final Callback<T> callback) {
        get(url, "", params, callback);
    }
    /**
     * get 的请求封装
     *
     * @param url      请求地址
     * @param params   集合参数
     * @param callback 请求回调
     * @param method   请求unique tag标识,为空则不设置tag
     * @param <T>      范型,返回的结果集类型
     */
    public <T> void get(final String url, String method, Map<String, String> params, final Callback<T> callback) {
        HttpUrl.Builder httpUrlbuilder = HttpUrl.parse(BASE_URL + url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrlbuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrlbuilder.build());
        // Only a non-empty method becomes the tag, so cancelRequest(method) can cancel just the
        // calls that were given one.
        if (!TextUtils.isEmpty(method)) {
            builder.tag(method);
        }

        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // The stack trace is logged only when a callback exists to report to.
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    public <T> void post(final String url, final Callback<T> callback) {
        // The cast picks the String overload, since a bare null would also match the Map
        // overloads.
        post(url, (String) null, callback);
    }

    /**
     * Converts the map to a JSON object with Gson, writing null values as JSON null; a null map
     * sends an empty body instead.
     */
    public <T> void post(final String url, Map<String, ? extends Object> params,
                         final Callback<T> callback) {
        post(url, params == null ? null : gson.toJson(params), callback);
    }

    /**
     * 拓展的异常情况返回参数
     */
    public <T> void post(final String url, Map<String, ? extends Object> params,
                         final ResultCallback<T> callback) {
        // Same conversion as the Callback overload, but the reply goes to a ResultCallback, which
        // on a server error also receives the decoded result.
        post(url, params == null ? null : gson.toJson(params), callback);
    }

    /**
     * Posts params as the raw JSON body; the request is untagged, so cancelRequest cannot reach
     * it.
     */
    public <T> void post(final String url, String params, final Callback<T> callback) {
        Request.Builder builder = new Request.Builder();

        String paramsStr;
        try {
            // An address that OkHttp cannot parse makes builder.url throw
            // IllegalArgumentException, so the failure is reported on the caller's thread before
            // anything is sent.
            builder.url(BASE_URL + url);
            // A null params string becomes an empty body.
            paramsStr = (params == null ? "" : params);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            printException(BASE_URL + url, e);
            return;
        }

        // The body is sent exactly as given, with no check that it is valid JSON.
        builder.post(RequestBody.create(JSON, paramsStr));
        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "post failure");
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * Passes "" as method, so the request is sent without a tag.
     */
    public <T> void post(final String url, String params, final ResultCallback<T> callback) {
        post(url, params, "", callback);
    }

    /**
     * @param url      post url
     * @param params   请求参数-jsonString
     * @param method   标示
     * @param callback 回调
     */
    public <T> void post(final String url, String params, String method, final ResultCallback<T> callback) {
        Request.Builder builder = new Request.Builder();

        String paramsStr;
        try {
            builder.url(BASE_URL + url);
            paramsStr = (params == null ? "" : params);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                // On a bad address no decoded result exists, so null is passed with the error
                // code.
                callback.onFail(RceErrorCode.ARGUMENT_ERROR, null);
            }
            printException(BASE_URL + url, e);
            return;
        }

        builder.post(RequestBody.create(JSON, paramsStr));
        // Tagging follows the same rule as get: only a non-empty method is set.
        if (!TextUtils.isEmpty(method)) {
            builder.tag(method);
        }
        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "post failure");
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    public <T> void put(final String url, Map<String, ? extends Object> params, final Callback<T> callback) {
        // Gson writes a null map as the text "null", so the request body becomes the JSON literal
        // null.
        put(url, gson.toJson(params), callback);
    }

    /**
     * Sends params as the raw JSON body of a PUT; the request is untagged.
     */
    public <T> void put(final String url, String params, final Callback<T> callback) {
        RequestBody requestBody = RequestBody.create(JSON, params);
        Request request = new Request.Builder()
                .url(BASE_URL + url)
                .put(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    public <T> void delete(final String url, final Callback<T> callback) {
        delete(url, null, callback);
    }

    public <T> void delete(final String url, Map<String, ? extends Object> params, final Callback<T> callback) {

        Request.Builder builder = new Request.Builder().url(BASE_URL + url);
        // A null map sends a DELETE without a body; otherwise the map goes as a JSON body.
        if (params != null) {
            builder.delete(RequestBody.create(JSON, gson.toJson(params)));
        } else {
            builder.delete();
        }
        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * The response is decoded according to the callback's type argument, the result goes to the
     * callback, and the server's code is passed to the interceptor. If callback is null, nothing
     * is read.
     */
    private <T> void handleResponse(String requestUrl, Call call, Response response,
                                    Callback<T> callback) {

        if (callback != null) {
            // HTTP-level failures are mapped straight from the status code, and the body is not
            // parsed.
            if (!response.isSuccessful()) {
                callback.onFail(RceErrorCode.valueOf(response.code()));
                return;
            }
            RceLog.i(TAG, "Load testing - onResponse() - success: " + requestUrl);
            // callback
            final Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0])
                    .getActualTypeArguments()[0];

            // The type is taken from the first generic interface of the callback's class, so the
            // callback must be a class such as an anonymous new Callback<User>(){} that implements
            // Callback directly with a concrete type. For Callback<User> the type is User.class
            // and the else branch runs; for Callback<List<User>> it is a ParameterizedType, which
            // also goes to the else branch.
            try {
                // When T is exactly GsonBaseInfo, the whole reply is read as an object with only
                // code and msg, and that object itself becomes the result.
                if (type instanceof Class && type.equals(GsonBaseInfo.class)) {
                    // 服务器返回的数据最外层是code,msg字段
                    String string = response.body().string();
                    GsonBaseInfo resultInfo = gson.fromJson(string, GsonBaseInfo.class);
                    // Gson returns null for an empty body, which is reported the same way as
                    // malformed JSON.
                    if (resultInfo == null) {
                        callback.onFail(RceErrorCode.JsonSyntax_Exception);
                        return;
                    }
                    RceLog.i(TAG, "Load testing - ConvertToGson1 - success: " + requestUrl);
                    // Success is decided by the code inside the JSON, not by the HTTP status,
                    // which was already 2xx here.
                    if (resultInfo.getCode() == RceErrorCode.SUCCESS.getValue()) {
                        T t = (T) resultInfo;
                        callback.onSuccess(t);
                    } else {
                        callback.onFail(RceErrorCode.valueOf(resultInfo.getCode(), resultInfo.getMsg()));
                    }
                    // The interceptor is called after the callback has been told the outcome, for
                    // both success and error codes.
                    this.interceptor.intercept(RceErrorCode.valueOf(resultInfo.getCode()));
                } else {
                    // 服务器返回的是code, msg, result
                    JsonReader jsonReader = new JsonReader(response.body().charStream());
                    // ResultType tells Gson to build a GsonResultInfo parameterized with the
                    // callback's type, so for User the result field is decoded as a User.
                    GsonResultInfo<T> gsonResultInfo = gson.fromJson(jsonReader, new ResultType(type));
                    if (gsonResultInfo == null) {
                        callback.onFail(RceErrorCode.JsonSyntax_Exception);
                        return;
                    }
                    RceLog.i(TAG, "Load testing - ConvertToGson2 - success: " + requestUrl);
                    // On success only the result field is passed on; code and msg are dropped.
                    if (gsonResultInfo.getCode() == RceErrorCode.SUCCESS.getValue()) {
                        callback.onSuccess(gsonResultInfo.getResult());
                    } else {
                        callback.onFail(RceErrorCode.valueOf(gsonResultInfo.getCode(), gsonResultInfo.getMsg()));
                    }
                    this.interceptor.intercept(RceErrorCode.valueOf(gsonResultInfo.getCode()));
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON or a field that does not match the target type ends here as a
                // JSON syntax error.
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.JsonSyntax_Exception);
            } catch (IOException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.NETWORK_ERROR);
                e.printStackTrace();
            } finally {
                // The response is closed here whether decoding succeeded or threw.
                response.close();
            }
        }
    }

    /**
     * Same decoding as the Callback overload, but errors come with a second argument. It is null
     * except when the server's reply carries a non-success code, and then the decoded result is
     * passed along. It also writes none of the load-testing log lines.
     */
    private <T> void handleResponse(String requestUrl, Call call, Response response, ResultCallback<T> callback) {
        if (callback != null) {
            // An HTTP status failure has no decoded body, so null goes with the code.
            if (!response.isSuccessful()) {
                callback.onFail(RceErrorCode.valueOf(response.code()), null);
                return;
            }
            // callback
            final Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

            // The same reflective rule applies: the ResultCallback's class must directly implement
            // ResultCallback with a concrete type argument.
            try {
                if (type instanceof Class && type.equals(GsonBaseInfo.class)) {
                    // 服务器返回的数据最外层是code,msg字段
                    GsonBaseInfo resultInfo = gson.fromJson(response.body().string(), GsonBaseInfo.class);
                    if (resultInfo == null) {
                        callback.onFail(RceErrorCode.JsonSyntax_Exception, null);
                        return;
                    }
                    if (resultInfo.getCode() == RceErrorCode.SUCCESS.getValue()) {
                        T t = (T) resultInfo;
                        callback.onSuccess(t);
                    } else {
                        callback.onFail(RceErrorCode.valueOf(resultInfo.getCode(), resultInfo.getMsg()), null);
                    }
                    this.interceptor.intercept(RceErrorCode.valueOf(resultInfo.getCode()));
                } else {
                    // 服务器返回的是code, msg, result
                    JsonReader jsonReader = new JsonReader(response.body().charStream());
                    GsonResultInfo<T> gsonResultInfo = gson.fromJson(jsonReader, new ResultType(type));
                    if (gsonResultInfo == null) {
                        callback.onFail(RceErrorCode.JsonSyntax_Exception, null);
                        return;
                    }
                    if (gsonResultInfo.getCode() == RceErrorCode.SUCCESS.getValue()) {
                        callback.onSuccess(gsonResultInfo.getResult());
                    } else {
                        // Unlike the Callback variant, a server error still hands over the decoded
                        // result, so the caller can read data that accompanies the error.
                        callback.onFail(RceErrorCode.valueOf(gsonResultInfo.getCode(), gsonResultInfo.getMsg()), gsonResultInfo.getResult());
                    }
                    // The interceptor sees every decoded code, as in the Callback overload.
                    this.interceptor.intercept(RceErrorCode.valueOf(gsonResultInfo.getCode()));
                }
            } catch (JsonSyntaxException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.JsonSyntax_Exception, null);
            } catch (IOException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.NETWORK_ERROR, null);
                e.printStackTrace();
            } finally {
                response.close();
            }
        }
    }

    /**
     * Renders the full stack trace into a string so it can be logged in one call.
     */
    private void printException(String url, Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // The same text goes both to the SDK log and to the Android log.
        RceLog.e(TAG, (url + " exception : ") + sw.toString());
        Log.e(TAG, (url + " exception : ") + sw.toString());
        pw.close();
    }

    /**
     * 返回是Bean类型参数的meta类型,反序列化的辅助类,
     */
    private static class ResultType implements ParameterizedType {

        /**
         * The type argument that Gson will use for GsonResultInfo's result.
         */
        private final Type type;

        public ResultType(Type type) {
            this.type = type;
        }

        /**
         * Returns a single argument, matching GsonResultInfo's one type parameter.
         */
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            // The raw type is always GsonResultInfo, so Gson decodes the code, msg and result
            // envelope.
            return GsonResultInfo.class;
        }

        @Override
        public Type getOwnerType() {
            return null;// 只有内部类才用到
        }

    }

    /**
     * 正常返回的封装.result + exception错误码返回
     */
    public interface Callback<T> {
        /**
         * Called with the decoded value, or for GsonBaseInfo with the whole reply object;
         * downloadFile passes null.
         */
        void onSuccess(T bean);

        /**
         * Carries an HTTP status code, a server code with its message, or a local network or JSON
         * error.
         */
        void onFail(RceErrorCode rceErrorCode);
    }

    /**
     * 正常返回不封装 + 异常错误码,异常数据返回
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        /**
         * result is null for local and HTTP-status errors and holds the decoded result for
         * server-reported errors.
         */
        void onFail(RceErrorCode rceErrorCode, T result);
    }

    /**
     * Cancels every queued and running call on the shared dispatcher, including uploads and
     * downloads made through clients derived from this one.
     */
    public void cancelAllRequest() {
        okHttpClient.dispatcher().cancelAll();
    }

    // HTTP 日志输出被有意屏蔽
    private static void httpLog(String tag, String msg) {
    }
}
