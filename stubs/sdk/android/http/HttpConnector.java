// Stand-in for the XY NemoSDK's HTTP layer: runs a request on okhttp and calls back with the bytes.
package android.http;

import android.http.request.HttpRequest;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpConnector {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface a {
        void a(android.http.b.b response);

        void a(Exception e);
    }

    private HttpConnector() {
    }

    public static void postExecute(HttpRequest request, a callback, String tag) {
        Request.Builder builder = new Request.Builder().url(request.getUri().toString()).tag(tag)
                .method(request.getMethod(), RequestBody.create(MediaType.parse("application/octet-stream"), request.getBody()));
        for (java.util.Map.Entry<String, Object> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), String.valueOf(header.getValue()));
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.a(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                callback.a(new android.http.b.b(response.code(), ByteBuffer.wrap(bytes)));
            }
        });
    }
}
