/*
 * Puts two websocket transports behind one listener. One is the async HTTP library's WebSocket,
 * which connect always uses; the other is a JavaWebSocket subclass opened by connectJavaWebSocket.
 * The usingJavaWs flag decides which transport's events reach the listener and which transport
 * send writes to; events from the other are only logged. connect closes and drops both earlier
 * sockets before dialing. close also clears the listener, so nothing from the closed sockets is
 * forwarded.
 */
package com.pingan.pfmcsocket;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcsocket.websocket.client.BaseWebSocketClient;
import com.pingan.pfmcsocket.websocket.handshake.ServerHandshake;

import java.net.URI;

import lombok.SneakyThrows;
import ouzd.async.callback.CompletedCallback;
import ouzd.async.http.AsyncHttpClient;
import ouzd.async.http.WebSocket;
import ouzd.content.TZContent;
import ouzd.util.TZNetwork;

public class WebSocketClient {

    private WebSocket webSocket;
    private JavaWebSocket javaWebSocket;
    private boolean usingJavaWs;

    public interface WebSocketListener {
        void onConnected(Exception ex);
        void onMessage(String text);
        void onClosed();
        void onFailure(Exception ex);
    }

    private WebSocketListener listener;

    /**
     * Static start times are shared by every instance and logged at each attempt. The async one is
     * set back to 0 once its connection arrives; the Java one is set back to 0 on the first
     * message.
     */
    private static long asyncWsStartTime;
    private static long javaWsStartTime;
    public void connect(String wsPath) {

        if (javaWebSocket != null) javaWebSocket.close();
        javaWebSocket = null;
        if (webSocket != null) webSocket.close();
        webSocket = null;
        // With no network nothing is dialed and no listener callback fires for this attempt.
        if(!TZNetwork.isConnected()){
            Lsdk.writersdkpoint("connet：无网络");
            return;
        }
        connectAsyncWebSocket(wsPath);
    }

    /**
     * SneakyThrows lets the URISyntaxException from new URI escape without a throws clause.
     */
    @SneakyThrows
    protected void connectJavaWebSocket(String path) {
        Lsdk.writersdkpoint("jwsTime:"+javaWsStartTime+" awsTime:"+asyncWsStartTime+" connetJavaWS");
        WebSocketClient.javaWsStartTime = Lsdk.currentTime();
        // The flag is set before the socket is created, so that socket's callbacks are forwarded
        // rather than logged.
        usingJavaWs = true;
        javaWebSocket = new JavaWebSocket(new URI(path));
        javaWebSocket.connect();
    }

    private void connectAsyncWebSocket(String path) {
        usingJavaWs = false;
        Lsdk.writersdkpoint("jwsTime:"+javaWsStartTime+" awsTime:"+asyncWsStartTime+" connetAsyncWS");
        asyncWsStartTime = Lsdk.currentTime();
        AsyncHttpClient.getDefaultInstance().websocket(path, null, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(final Exception ex, final WebSocket webSocket) {
                // The listener hears the result before the new socket is stored and wired, so a
                // send made from onConnected finds no socket yet.
                if (listener != null) listener.onConnected(ex);
                if (webSocket != null) {
                    Lsdk.writersdkpoint("asyncwebsocket:" + (Lsdk.currentTime() - asyncWsStartTime));
                    asyncWsStartTime = 0l;
                    WebSocketClient.this.webSocket = webSocket;
                    WebSocketClient.this.webSocket.setStringCallback(new WebSocket.StringCallback() {
                        @Override
                        public void onStringAvailable(String text) {
                            if (usingJavaWs) {
                                Lsdk.writersdkpoint("isJws:"+usingJavaWs+" onStringAvailable:"+text);
                            }else{
                                if (listener != null) listener.onMessage(text);
                            }
                        }
                    });
                    WebSocketClient.this.webSocket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            // A close with no exception maps to onClosed and one with an exception
                            // maps to onFailure. The end callback always maps to onFailure,
                            // possibly with null, which SocketChannelClient only logs.
                            if (usingJavaWs) {
                                Lsdk.writersdkpoint("isJws:"+usingJavaWs+" setClosedCallback:"+ TZContent.getString(ex));
                            }else{
                                if (listener != null){
                                    if (ex == null){
                                        listener.onClosed();
                                    }else {
                                        listener.onFailure(ex);
                                    }
                                }
                            }
                        }
                    });
                    WebSocketClient.this.webSocket.setEndCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            if (usingJavaWs) {
                                Lsdk.writersdkpoint("isJws:"+usingJavaWs+" setEndCallback:"+ TZContent.getString(ex));
                            }else{
                                if (listener != null) listener.onFailure(ex);
                            }
                        }
                    });
                }
            }
        });
    }

    public void close() {
        // The listener is cleared before closing, so close events caused here are not forwarded.
        this.listener = null;
        if (javaWebSocket != null) javaWebSocket.close();
        javaWebSocket = null;
        if (webSocket != null) webSocket.close();
        webSocket = null;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    /**
     * Writes only to the active transport. If the Java socket is active but null, the message is
     * dropped without a log.
     */
    public void send(String message) {
        if (usingJavaWs) {
            if (javaWebSocket != null) javaWebSocket.send(message);
        } else {
            if (webSocket == null) {
                Lsdk.writersdkpoint("mWebSocket == null");
                return;
            }
            webSocket.send(message);
        }
    }

    private class JavaWebSocket extends BaseWebSocketClient {

        /**
         * True once the Java socket has opened or has already reported a failed connect. The first
         * error before opening is sent as onConnected(ex); later errors are sent as onFailure.
         */
        private boolean opened;
        public JavaWebSocket(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Lsdk.writersdkpoint("javawebsocket:"+(Lsdk.currentTime()-javaWsStartTime));
            opened = true;
            if (usingJavaWs) {
                if (listener != null) listener.onConnected(null);
            }else{
                Lsdk.writersdkpoint("isJws:"+usingJavaWs+" onOpen");
            }
        }

        @Override
        public void onMessage(String message) {
            javaWsStartTime = 0l;
            if (usingJavaWs) {
                if (listener != null) listener.onMessage(message);
            }else{
                Lsdk.writersdkpoint("isJws:"+usingJavaWs+" onMessage:"+message);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Forwards every close as onClosed, whatever the code or which side closed.
            if (usingJavaWs) {
                if (listener != null) listener.onClosed();
            }
            Lsdk.writersdkpoint(
                    "Connection closed by " + (remote ? "remote peer" : "us") + " Code: " + code + " Reason: " + reason);
        }

        @Override
        public void onError(Exception ex) {
            if (usingJavaWs){
                if (listener != null){
                    if (opened) {
                        listener.onFailure(ex);
                    }else{
                        opened = true;
                        listener.onConnected(ex);
                    }
                }
            }else{
                Lsdk.writersdkpoint("isJws:"+usingJavaWs+" onError:"+ TZContent.getString(ex));
            }
        }
    }
}
