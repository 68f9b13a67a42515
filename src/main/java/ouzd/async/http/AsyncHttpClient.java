package ouzd.async.http;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ouzd.async.callback.CompletedCallback;
import ouzd.async.callback.WritableCallback;
import ouzd.async.future.Future;

/**
 * WebSocket client handed on to okhttp's WebSocket. okhttp answers the server's pings itself and
 * reports no control frames, so ping() sends okhttp's own (empty) ping, pong() sends the payload,
 * and the ping/pong callbacks are never called. A clean close reaches the closed
 * callback; a failure after connecting reaches the end callback.
 */
public class AsyncHttpClient {

    public interface WebSocketConnectCallback {
        void onCompleted(Exception ex, WebSocket webSocket);
    }

    private static AsyncHttpClient defaultInstance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Created on first use. It is synchronized so concurrent first callers share one instance and
     * one OkHttpClient.
     */
    public static synchronized AsyncHttpClient getDefaultInstance() {
        if (defaultInstance == null) defaultInstance = new AsyncHttpClient();
        return defaultInstance;
    }

    /**
     * @param protocol sent as Sec-WebSocket-Protocol unless null
     */
    public Future<WebSocket> websocket(String uri, String protocol, WebSocketConnectCallback callback) {
        // The listener is made first so that a bad address can still be reported through the
        // connect callback.
        OkWebSocket socket = new OkWebSocket(callback);
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(uri);
            if (protocol != null) builder.header("Sec-WebSocket-Protocol", protocol);
            request = builder.build();
        } catch (IllegalArgumentException e) {
            socket.onFailure(null, e, null);
            return socket;
        }
        // okhttp connects on its own threads, so listener callbacks can start before this field is
        // set.
        socket.socket = client.newWebSocket(request, socket);
        return socket;
    }

    private static final class OkWebSocket extends WebSocketListener implements WebSocket, Future<WebSocket> {
        private final WebSocketConnectCallback connectCallback;
        private volatile okhttp3.WebSocket socket;
        /**
         * done: the connect outcome was reported. open: between onOpen and close or failure.
         * cancelled: the caller gave up before any outcome.
         */
        private volatile boolean open, cancelled, done;
        private StringCallback stringCallback;
        private CompletedCallback closedCallback, endCallback;

        OkWebSocket(WebSocketConnectCallback connectCallback) {
            this.connectCallback = connectCallback;
        }

        /**
         * Once the connect outcome is reported, this returns false and leaves the connection
         * alone; use close() then.
         */
        @Override
        public synchronized boolean cancel() {
            if (done || cancelled) return false;
            cancelled = true;
            if (socket != null) socket.cancel();
            return true;
        }

        @Override
        public void onOpen(okhttp3.WebSocket webSocket, Response response) {
            // State changes under the lock, but the callback runs outside it. A cancelled connect
            // is never reported.
            synchronized (this) {
                if (cancelled) return;
                done = true;
                open = true;
            }
            connectCallback.onCompleted(null, this);
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, String text) {
            StringCallback callback = stringCallback;
            if (callback != null) callback.onStringAvailable(text);
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            // Echoes the peer's close. 1005 means no code was given; it may not be sent in a close
            // frame and okhttp rejects it, so 1000 is sent instead.
            webSocket.close(code == 1005 ? 1000 : code, null);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            open = false;
            CompletedCallback callback = closedCallback;
            if (callback != null) callback.onCompleted(null);
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            // okhttp can report an Error; callbacks take only Exception.
            Exception ex = t instanceof Exception ? (Exception) t : new Exception(t);
            synchronized (this) {
                if (cancelled) return;
                // A failure before open is the connect result and is reported exactly once.
                if (!done) {
                    done = true;
                    connectCallback.onCompleted(ex, null);
                    return;
                }
            }
            // A failure after open goes to the end callback, not the closed callback.
            open = false;
            CompletedCallback callback = endCallback;
            if (callback != null) callback.onCompleted(ex);
        }

        @Override
        public void send(String string) {
            // Text sent before okhttp returns the socket is dropped.
            if (socket != null) socket.send(string);
        }

        @Override
        public void ping(String message) {
            // A non-public okhttp method with no parameters; the message is ignored and the ping
            // is empty.
            invoke("writePingFrame", new Class[0]);
        }

        @Override
        public void pong(String message) {
            // A null message sends an empty pong.
            invoke("pong", new Class[]{ByteString.class}, ByteString.encodeUtf8(message == null ? "" : message));
        }

        private void invoke(String name, Class<?>[] types, Object... args) {
            // Nothing is sent before onOpen or after a close or failure.
            if (socket == null || !open) return;
            try {
                // getDeclaredMethod looks only on the runtime class, not its supers. If no such
                // method exists, the call does nothing.
                Method method = socket.getClass().getDeclaredMethod(name, types);
                method.setAccessible(true);
                method.invoke(socket, args);
            } catch (Exception ignored) {
                // not an okhttp RealWebSocket
            }
        }

        @Override
        public void close() {
            // 1000 is a normal closure; the closed callback follows once okhttp finishes the close
            // handshake.
            if (socket != null) socket.close(1000, null);
        }

        @Override
        public void setStringCallback(StringCallback callback) {
            stringCallback = callback;
        }

        @Override
        public void setPingCallback(PingCallback callback) {
        }

        @Override
        public void setPongCallback(PongCallback callback) {
        }

        @Override
        public void setClosedCallback(CompletedCallback callback) {
            closedCallback = callback;
        }

        @Override
        public void setEndCallback(CompletedCallback callback) {
            endCallback = callback;
        }

        /**
         * okhttp queues what is sent, so the socket is always writable.
         */
        @Override
        public void setWriteableCallback(WritableCallback callback) {
        }
    }
}
