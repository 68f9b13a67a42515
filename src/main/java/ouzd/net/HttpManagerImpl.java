package ouzd.net;

import android.common.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ouzd.exception.HttpException;
import ouzd.ouzd.OUZD;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HttpManager over okhttp. The result type is read from the callback's type argument (for a
 * PrepareCallback, the raw type): String (also when none is given), byte[], JSONObject, JSONArray,
 * or any class that the JSON body maps to.
 */
public final class HttpManagerImpl implements HttpManager {

    private static volatile HttpManagerImpl instance;
    /**
     * One client serves all requests; connect and read wait at most 15 seconds each.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpManagerImpl() {
    }

    public static void registerInstance() {
        if (instance == null) {
            synchronized (HttpManagerImpl.class) {
                if (instance == null) instance = new HttpManagerImpl();
            }
        }
        OUZD.setHttpManager(instance);
    }

    @Override
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    @Override
    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    @Override
    public <T> Callback.Cancelable request(HttpMethod method, final RequestParams params,
                                           final Callback.CommonCallback<T> callback) {
        final HttpTask<T> task = new HttpTask<>(callback);
        try {
            // A request that cannot be built, such as a bad URI, is reported through a posted
            // error, so the callback still runs on the main thread and after request() has
            // returned.
            task.call = client.newCall(buildRequest(method, params));
        } catch (final Throwable ex) {
            OUZD.task().post(new Runnable() {
                @Override
                public void run() {
                    task.deliverError(ex);
                }
            });
            return task;
        }
        // okhttp calls these on its own threads, so conversion and prepare run off the main thread
        // and only finish posts.
        task.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.finish(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                Throwable error = null;
                try {
                    Object raw = convert(response, loadType(callback));
                    // PrepareCallback gets the raw converted value and its return value is what
                    // onSuccess receives.
                    result = callback instanceof Callback.PrepareCallback
                            ? ((Callback.PrepareCallback) callback).prepare(raw) : raw;
                } catch (Throwable ex) {
                    error = ex;
                }
                task.finish(result, error);
            }
        });
        return task;
    }

    @Override
    public <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable {
        return requestSync(HttpMethod.GET, params, resultType);
    }

    @Override
    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        return requestSync(HttpMethod.POST, params, resultType);
    }

    @Override
    public <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable {
        return this.<T>execute(method, params, resultType);
    }

    @Override
    public <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback) throws Throwable {
        return this.<T>execute(method, params, callback.getLoadType());
    }

    @SuppressWarnings("unchecked")
    private <T> T execute(HttpMethod method, RequestParams params, Type type) throws Throwable {
        // execute blocks the calling thread, so the Sync methods must not be called on Android's
        // main thread.
        Response response = client.newCall(buildRequest(method, params)).execute();
        return (T) convert(response, type);
    }

    private static Request buildRequest(HttpMethod method, RequestParams params) {
        HttpUrl url = HttpUrl.get(params.getUri());
        // Methods without a body send getParams as the query string, and getBodyParams are then
        // not sent.
        boolean query = !method.permitsBody();
        if (query && !params.getParams().isEmpty()) {
            HttpUrl.Builder builder = url.newBuilder();
            for (RequestParams.KeyValue kv : params.getParams()) {
                // A null value is sent as the text "null".
                builder.addQueryParameter(kv.key, String.valueOf(kv.value));
            }
            url = builder.build();
        }
        RequestBody body = query ? null : buildBody(params);
        return new Request.Builder().url(url).method(method.name(), body).build();
    }

    private static RequestBody buildBody(RequestParams params) {
        boolean hasFile = false;
        for (RequestParams.KeyValue kv : params.getBodyParams()) hasFile |= kv.value instanceof File;
        boolean empty = params.getParams().isEmpty() && params.getBodyParams().isEmpty();
        // Multipart when asked for or when any body value is a File, unless both lists are empty;
        // then an empty form body is sent. So the form branch never sees a File.
        if ((params.isMultipart() || hasFile) && !empty) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // For methods with a body, getParams go into the body first, ahead of getBodyParams.
            for (RequestParams.KeyValue kv : params.getParams()) builder.addFormDataPart(kv.key, String.valueOf(kv.value));
            for (RequestParams.KeyValue kv : params.getBodyParams()) {
                if (kv.value instanceof File) {
                    File file = (File) kv.value;
                    builder.addFormDataPart(kv.key, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(kv.key, String.valueOf(kv.value));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParams.KeyValue kv : params.getParams()) builder.add(kv.key, String.valueOf(kv.value));
        for (RequestParams.KeyValue kv : params.getBodyParams()) builder.add(kv.key, String.valueOf(kv.value));
        return builder.build();
    }

    private static Object convert(Response response, Type type) throws Throwable {
        try {
            // A non-2xx status becomes an HttpException that carries the body text as its result.
            if (!response.isSuccessful()) {
                HttpException ex = new HttpException(response.code(), response.message());
                ex.setResult(response.body() == null ? null : response.body().string());
                throw ex;
            }
            // byte[] is checked first because the body can be read only once.
            if (type == byte[].class) return response.body().bytes();
            String text = response.body().string();
            // No type found (null) or Object also gives the body text.
            if (type == null || type == String.class || type == Object.class) return text;
            if (type == JSONObject.class) return new JSONObject(text);
            if (type == JSONArray.class) return new JSONArray(text);
            // gson also handles parameterized types such as a List of a class.
            return OUZD.gson().fromJson(text, type);
        } finally {
            // Closed in finally, so the connection is released on success, on error and on
            // conversion failure.
            response.close();
        }
    }

    /**
     * The type argument that the callback gives CommonCallback, or PrepareCallback's first one.
     */
    static Type loadType(Object callback) {
        // A TypedCallback's stated type wins over reading type arguments.
        if (callback instanceof Callback.TypedCallback) return ((Callback.TypedCallback<?>) callback).getLoadType();
        // PrepareCallback's first argument is the raw type that prepare receives, so the body is
        // converted to that.
        Class<?> target = callback instanceof Callback.PrepareCallback
                ? Callback.PrepareCallback.class : Callback.CommonCallback.class;
        return findArgument(callback.getClass(), target);
    }

    private static Type findArgument(Class<?> cls, Class<?> target) {
        // Walks up the superclasses, checking each class's interfaces and then its generic
        // superclass.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] types = c.getGenericInterfaces();
            Type superType = c.getGenericSuperclass();
            Type[] all = new Type[types.length + 1];
            System.arraycopy(types, 0, all, 0, types.length);
            all[types.length] = superType;
            for (Type type : all) {
                Class<?> raw = type instanceof ParameterizedType
                        ? (Class<?>) ((ParameterizedType) type).getRawType() : type instanceof Class ? (Class<?>) type : null;
                if (raw == null || !target.isAssignableFrom(raw)) continue;
                if (type instanceof ParameterizedType) {
                    // Only the first argument counts; a type variable is skipped, so a callback
                    // still generic in T gives null and the body arrives as String.
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
                }
                // An interface that extends the target is searched through its own interfaces for
                // the argument.
                if (raw.isInterface()) {
                    Type found = findArgument(raw, target);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    /**
     * One request: delivers its outcome on the main thread, unless cancelled before.
     */
    private static final class HttpTask<T> implements Callback.Cancelable {
        private final Callback.CommonCallback<T> callback;
        private Call call;
        /**
         * volatile because cancel may run on any thread while finish reads the flag on the main
         * thread.
         */
        private volatile boolean cancelled;

        HttpTask(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void cancel() {
            if (cancelled) return;
            cancelled = true;
            // call is null only when the request could not be built.
            if (call != null) call.cancel();
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        void finish(final Object result, final Throwable error) {
            OUZD.task().post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // Checked at delivery, so a response that arrived but was not yet delivered
                    // when cancel ran is reported as cancelled.
                    if (cancelled) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        callback.onFinished();
                        return;
                    }
                    if (error != null) {
                        deliverError(error);
                        return;
                    }
                    try {
                        // An exception thrown by onSuccess goes to onError with true; onFinished
                        // still follows.
                        callback.onSuccess((T) result);
                    } catch (Throwable ex) {
                        callback.onError(ex, true);
                    }
                    callback.onFinished();
                }
            });
        }

        void deliverError(Throwable error) {
            // false marks an error of the request or conversion, not one thrown by the callback.
            callback.onError(error, false);
            callback.onFinished();
        }
    }
}
