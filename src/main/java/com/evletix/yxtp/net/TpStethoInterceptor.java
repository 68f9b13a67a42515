/*
 * Extends Stetho's OkHttp interceptor so that responses from the app's /xweb API are AES-decrypted
 * before the app and the Stetho inspector see them, and gunzipped first when the request carries a
 * gzip: true header. Requests outside that API, with no body, with a form body, or made while no
 * AES key is available go to the unchanged StethoInterceptor. For the rest, intercept picks the
 * key, reports the request when inspection is enabled, proceeds, replaces the body with the
 * decoded text and, again only when enabled, reports the response and wraps its body so Stetho
 * captures what the caller reads. The nested classes adapt OkHttp objects to Stetho's reporter
 * interfaces.
 */
package com.evletix.yxtp.net;

import android.text.TextUtils;

import com.evletix.base.util.AESUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.util.GzipUtil;
import com.facebook.stetho.inspector.network.DefaultResponseHandler;
import com.facebook.stetho.inspector.network.NetworkEventReporter;
import com.facebook.stetho.inspector.network.NetworkEventReporterImpl;
import com.facebook.stetho.inspector.network.RequestBodyHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

import okhttp3.Connection;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class TpStethoInterceptor extends StethoInterceptor {
    /**
     * Same header name that ApiService's upload and download methods carry the token in.
     */
    public static final String TOKEN_KEY = "tp-auth-token";

    private final NetworkEventReporter mEventReporter;

    /**
     * Fixed IV passed with every response decryption in intercept, while the key varies per
     * request.
     */
    private final static String AES_IV = "0392039203920300";

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public TpStethoInterceptor() {
        mEventReporter = NetworkEventReporterImpl.get();
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Taken up front so the request, response and failure events reported below all share one
        // id.
        final String requestId = mEventReporter.nextRequestId();

        Request request = chain.request();
        String url = chain.request().url().toString();
        String noLog = request.header("no-log");
        boolean isLog = !"true".equals(noLog);
        String gzip = request.header("gzip");
        // Only ApiService's first two proxy overloads set this header, selecting gunzip before
        // decryption.
        boolean isZip = "true".equals(gzip);
        RequestBody body = request.body();
        // Plain string prefix match on the base URL; a request with a null body, such as a GET
        // like ApiService.download, takes the plain Stetho path.
        if (url.startsWith(PubConstant.Server.baseUrl + "/xweb") && body != null) {

            if (body instanceof FormBody) {
                // Form bodies are passed through and their responses are not decrypted.
                return super.intercept(chain);
            } else {
                String aesKey = Api.getAesKey();
                // With no key the reply cannot be decrypted, so the request is handled like a
                // non-API one; this also covers login, whose own key is only consulted after this
                // check.
                if (TextUtils.isEmpty(aesKey)) {
                    return super.intercept(chain);
                }

                // The upload endpoint's body is never read here. For every other request the body
                // is written into a buffer and decoded as UTF-8 text, which is used only to pull
                // the key out of a login request.
                if (!(PubConstant.Server.baseUrl + "/xweb/api/v1/file/systemUpload").equals(url)) {
                    Buffer requestBuffer = new Buffer();
                    body.writeTo(requestBuffer);
                    String content = requestBuffer.readByteString().utf8();
                    if ((PubConstant.Server.baseUrl + "/xweb/api/v1/mobile/login").equals(url)) {
                        LoginReq loginReq = GSonUtil.get().fromJson(content, LoginReq.class);
                        // For login the key carried in LoginReq replaces the one from
                        // Api.getAesKey(), so the login reply is decrypted with the key that
                        // request just sent.
                        aesKey = loginReq.getAesKey();
                    }
                }
                RequestBodyHelper helper = null;
                // The request is reported before proceeding so Stetho shows it even if the
                // exchange fails.
                if (mEventReporter.isEnabled()) {
                    helper = new RequestBodyHelper(mEventReporter, requestId);
                    OkHttpInspectorRequest inspectorRequest = new OkHttpInspectorRequest(requestId, request, helper);
                    mEventReporter.requestWillBeSent(inspectorRequest);
                }
                Response response;
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    if (mEventReporter.isEnabled()) {
                        mEventReporter.httpExchangeFailed(requestId, e.toString());
                    }
                    // Rethrown after reporting, so callers still receive the IOException.
                    throw e;
                }

                // bytes() loads the whole body into memory and closes it, and String(byte[])
                // decodes with the platform default charset; the original body cannot be read
                // again, which is why it is replaced below.
                String responseBody = new String(response.body().bytes());
                // If a step throws, responseBody keeps the result of the last step that succeeded:
                // the raw text when gunzip fails, the gunzipped text when only decryption fails.
                try {
                    if (isZip) {
                        responseBody = GzipUtil.uncompress(responseBody);
                    }

                    // decrypt
                    responseBody = AESUtil.decrypt(responseBody, aesKey, AES_IV);
                } catch (Exception e) {
                    // keep the body as received when it cannot be decoded
                }

                // The decoded string becomes the new body under the original body's content type.
                response = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), responseBody))
                        .build();


                // Response reporting happens after decoding, so the inspector shows the decrypted
                // text rather than the bytes on the wire.
                if (mEventReporter.isEnabled()) {
                    if (helper != null && helper.hasBody()) {
                        helper.reportDataSent();
                    }
                    Connection connection = chain.connection();
                    mEventReporter.responseHeadersReceived(
                            new OkHttpInspectorResponse(requestId, request, response, connection));

                    InputStream stream = null;

                    MediaType contentType = null;
                    ResponseBody responseBody1 = response.body();
                    if (responseBody1 != null) {
                        contentType = responseBody1.contentType();
                        stream = responseBody1.byteStream();
                    }

                    InputStream responseStream = null;
                    // Reads from the same decoded body as responseBody1.
                    if (response.body() != null) responseStream = response.body().byteStream();

                    // Stetho returns a stream that copies whatever the caller reads to the
                    // inspector, using the content type and Content-Encoding to interpret it.
                    responseStream = mEventReporter.interpretResponseStream(requestId,
                            contentType != null ? contentType.toString() : null,
                            response.header("Content-Encoding"),
                            responseStream,
                            new DefaultResponseHandler(mEventReporter, requestId));
                    // When no stream comes back, the decoded response is returned without
                    // wrapping.
                    if (responseStream != null) {
                        return response.newBuilder()
                                .body(new ForwardingResponseBody(responseBody1, responseStream))
                                .build();
                    }
                }

                return response;
            }
        } else {
            return super.intercept(chain);
        }
    }

    /**
     * Adapts an OkHttp Request to Stetho's InspectorRequest, reading every value from the request
     * on demand.
     */
    private static class OkHttpInspectorRequest implements NetworkEventReporter.InspectorRequest {

        private final String mRequestId;
        private final Request mRequest;
        private RequestBodyHelper mRequestBodyHelper;

        public OkHttpInspectorRequest(String requestId, Request request, RequestBodyHelper requestBodyHelper) {
            mRequestId = requestId;
            mRequest = request;
            mRequestBodyHelper = requestBodyHelper;
        }
        @Override
        public String id() {
            return mRequestId;
        }

        @Override
        public String url() {
            return mRequest.url().toString();
        }

        @Override
        public String method() {
            return mRequest.method();
        }

        @Nullable
        @Override
        public byte[] body() throws IOException {
            final RequestBody body = mRequest.body();
            if (body == null) {
                return null;
            }
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(
                    mRequestBodyHelper.createBodySink(firstHeaderValue("Content-Encoding"))));

            try {
                body.writeTo(bufferedSink);

            } finally {

                bufferedSink.close();
            }

            return mRequestBodyHelper.getDisplayBody();
        }

        @Override
        public int headerCount() {
            return mRequest.headers().size();
        }

        @Override
        public String headerName(int index) {
            return mRequest.headers().name(index);
        }

        @Override
        public String headerValue(int index) {
            return mRequest.headers().value(index);
        }

        @Nullable
        @Override
        public String firstHeaderValue(String name) {
            return mRequest.header(name);
        }

        @Nullable
        @Override
        public String friendlyName() {
            return null;
        }

        @Nullable
        @Override
        public Integer friendlyNameExtra() {
            return null;
        }
    }

    /**
     * Adapts an OkHttp Response to Stetho's InspectorResponse, keeping the request for its URL and
     * the connection for its id.
     */
    private static class OkHttpInspectorResponse implements NetworkEventReporter.InspectorResponse {

        private final String mRequestId;
        private final Request mRequest;
        private final Response mResponse;
        private final Connection mConnection;

        public OkHttpInspectorResponse(
                String requestId, Request request, Response response, Connection connection) {
            mRequestId = requestId;
            mRequest = request;
            mResponse = response;
            mConnection = connection;
        }

        @Override
        public String requestId() {
            return mRequestId;
        }

        @Override
        public String url() {
            return mRequest.url().toString();
        }

        @Override
        public int statusCode() {
            return mResponse.code();
        }

        @Override
        public String reasonPhrase() {
            return mResponse.message();
        }

        @Override
        public boolean connectionReused() {
            // Reported as false for every response, whatever OkHttp's connection pooling did.
            return false;
        }

        @Override
        public int connectionId() {
            // The Connection object's hash code stands in as its id.
            return mConnection.hashCode();
        }

        @Override
        public boolean fromDiskCache() {
            // Counts as a disk-cache hit whenever OkHttp attached a cache response.
            return mResponse.cacheResponse() != null;
        }

        @Override
        public int headerCount() {
            return mResponse.headers().size();
        }

        @Override
        public String headerName(int index) {
            return mResponse.headers().name(index);
        }

        @Override
        public String headerValue(int index) {
            return mResponse.headers().value(index);
        }

        @Nullable
        @Override
        public String firstHeaderValue(String name) {
            return mResponse.header(name);
        }
    }

    /**
     * Keeps the wrapped body's content type and length but serves bytes from Stetho's stream, so
     * reading the response both delivers the decoded text and feeds the inspector.
     */
    private static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        public ForwardingResponseBody(ResponseBody body, InputStream interceptedStream) {
            mBody = body;
            mInterceptedSource = Okio.buffer(Okio.source(interceptedStream));
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            return mInterceptedSource;
        }
    }
}
