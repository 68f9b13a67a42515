package ouzd.net;

import android.common.callback.Callback;

/**
 * 网络请求: asynchronous requests answer on the main thread; the Sync ones return the result.
 */
public interface HttpManager {

    <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback);

    <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback);

    <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback);

    <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable;

    <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable;

    <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable;

    <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback) throws Throwable;
}
