package com.pingan.pfmcsocket.websocket.client;

import com.pingan.pfmcsocket.websocket.handshake.ServerHandshake;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Java 实现的 WebSocket 客户端（交给 okhttp 的 WebSocket）：连接、发送、关闭，事件回调给子类
 */
public abstract class BaseWebSocketClient {

    /**
     * One OkHttpClient is shared by every instance, so all sockets use the same client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final URI serverUri;
    private WebSocket webSocket;

    public BaseWebSocketClient(URI serverUri) {
        this.serverUri = serverUri;
    }

    public abstract void onOpen(ServerHandshake handshakedata);

    public abstract void onMessage(String message);

    public abstract void onClose(int code, String reason, boolean remote);

    public abstract void onError(Exception ex);

    /**
     * Each call opens a new socket and replaces the stored reference. Callbacks from an older
     * socket still reach onOpen, onMessage and onError. onClosing reports only for the current
     * socket.
     */
    public void connect() {
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(serverUri.toString()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, final Response response) {
                BaseWebSocketClient.this.onOpen(new ServerHandshake() {
                    @Override
                    public short getHttpStatus() {
                        return (short) response.code();
                    }

                    @Override
                    public String getHttpStatusMessage() {
                        return response.message();
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                BaseWebSocketClient.this.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close frame with the same code and reason to finish the close
                // handshake.
                webSocket.close(code, reason);
                if (BaseWebSocketClient.this.webSocket == webSocket) {
                    BaseWebSocketClient.this.onClose(code, reason, true);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Throwables that are not Exceptions, such as Errors, are wrapped so that
                // subclasses always receive an Exception.
                BaseWebSocketClient.this.onError(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    public void send(String text) {
        // Text sent before connect or after close is dropped without notice.
        if (webSocket != null) webSocket.send(text);
    }

    public void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            // The local close is reported at once with code 1000 and remote = false. Clearing the
            // reference afterwards stops onClosing for this socket from reporting a second close.
            onClose(1000, "", false);
        }
        webSocket = null;
    }
}
