/*
 * Runs a WebSocket client on its own looper thread: run() installs a handler that takes
 * integer-coded messages and turns them into connect, disconnect, release, send and receive
 * actions. The connection is opened through AsyncHttpClient, whose completion and socket callbacks
 * update the shared status field, report to the SocketListener and start the reconnect manager
 * after a close or end. Outgoing text, ping and pong go out only while status is connected and a
 * socket is held; otherwise a listener gets an error with code 1 and a reconnect starts. The URL
 * must be set before start(), since run() queues the connect message at once and connect() gives
 * up when the URL is empty.
 */
package ouzd.socket.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ouzd.async.callback.CompletedCallback;
import ouzd.async.callback.WritableCallback;
import ouzd.async.future.Future;
import ouzd.async.http.AsyncHttpClient;
import ouzd.content.TZContent;
import ouzd.log.L;
import ouzd.socket.SocketException;
import ouzd.socket.SocketHeartbeat;
import ouzd.socket.SocketListener;
import ouzd.socket.SocketStatus;

/**
 * 长连接独立线程，用来分发所有的消息，包含消息发送和接收
 */
public class WebSocketThread extends Thread {

    private String url;
    /**
     * Goes unconnected to connecting in connect(), to connected on a successful callback, and back
     * to unconnected on disconnect, failure, close, end or release.
     */
    private SocketStatus status = SocketStatus.unconnected;

    private ouzd.async.http.WebSocket socket;
    /**
     * Pending connection attempt, kept so a later connect() or disconnect() can cancel it.
     */
    private Future<ouzd.async.http.WebSocket> connectFuture;
    /**
     * Stays null until run() creates it on this thread, so getHandler() returns null before the
     * thread has started.
     */
    private WebSocketHandler handler;
    private SocketListener listener;

    private SocketHeartbeat heartbeat;
    /**
     * The manager is given this thread; reconnect() only delegates to its startReconnect().
     */
    private WebSocketReconnectManager reconnectManager = new WebSocketReconnectManager(this);

    WebSocketThread() {}

    /**
     * 设置重连次数
     */
    public void setRetryConnectNum(int num) {
        reconnectManager.setRetryConnectNum(num);
    }

    /**
     * 设置重连间隔时间
     */
    public void setRetryConnectInterval(int time) {
        reconnectManager.setRetryConnectInterval(time);
    }

    @Override
    public void run() {
        super.run();
        // prepare() must precede creating the Handler so it binds to this thread's queue; loop()
        // then blocks until release() quits it.
        Looper.prepare();
        this.handler = new WebSocketHandler();
        // Queues message 0 so the first connection attempt runs on this thread as soon as the loop
        // starts.
        this.handler.sendEmptyMessage(0);
        Looper.loop();
    }

    public Handler getHandler() {
        return handler;
    }

    public ouzd.async.http.WebSocket getSocket() {
        return socket;
    }

    public void setSocketListener(SocketListener listener) {
        this.listener = listener;
    }

    public void setConnectUrl(String url) {
        this.url = url;
    }

    public void setSocketStatus(SocketStatus status) {
        this.status = status;
        // The stored value is what dispatchSend() and each send method check before writing to the
        // socket.
        onStatusChanged(status);
    }

    private void onStatusChanged(SocketStatus status) {
        switch (status) {
            case connected:
                if (heartbeat == null) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    public SocketStatus socketState() {
        return status;
    }

    /**
     * 开启重连
     */
    public void reconnect() {
        reconnectManager.startReconnect();
    }

    class WebSocketHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 to 2 control the connection, 3, 5 and 6 send text, ping and pong, and 4, 7
            // and 8 hand received text, ping and pong to the listener; data messages whose obj is
            // not a String, and unknown codes, are dropped.
            switch (msg.what) {
                case 0: //连接
                    connect();
                    break;
                case 1: //断开连接
                    disconnect();
                    break;
                case 2: //释放
                    release();
                    break;
                case 3: //发送数据
                case 5: //发送ping
                case 6: //发送pong
                    if (msg.obj instanceof String) {
                        dispatchSend(msg.what, (String) msg.obj);
                    }
                    break;
                case 4: //接收反馈文本数据
                case 7: //接收反馈ping
                case 8: //接收反馈pong
                    if (msg.obj instanceof String) {
                        dispatchResponse(msg.what, (String) msg.obj);
                    }
                    break;
            }
        }
    }

    private void dispatchResponse(int what, String data) {
        // Without a listener, received data is discarded.
        if (listener == null) {
            return;
        }
        switch (what) {
            case 4:
                listener.onMessageResponse(data);
                break;
            case 7:
                listener.onPingResponse(data);
                break;
            case 8:
                listener.onPongResponse(data);
                break;
        }
    }

    private void dispatchSend(int what, String text) {
        // For example, a message 3 handled while status is still connecting takes the else branch
        // and becomes an error rather than a send.
        if (socket != null && socketState() == SocketStatus.connected) {
            switch (what) {
                case 3:
                    sendText(text);
                    break;
                case 5:
                    sendPing(text);
                    break;
                case 6:
                    sendPong(text);
                    break;
            }
        } else {
            //连接不可用或者已断开，主动提示错误
            if (listener != null) {
                // Error code 1 carries the unsent text so the listener can resend it; the
                // reconnect below starts only when a listener is set.
                SocketException ex = new SocketException("WebSocket does not connect or closed!")
                        .setErrorCode(1)
                        .setRequestText(text);
                listener.onSendMessageError(ex);
                //主动重连
                reconnect();
            }
        }
    }

    /******************************************************Socket连接操作********************************************************/
    private void connect() {
        L.d("WebSocket connect", new Throwable());
        // A connect message while connecting or connected is ignored, so a second attempt never
        // starts over a running one.
        if (socketState() != SocketStatus.unconnected) {
            return;
        }
        if (TZContent.isEmpty(url)) {
            L.e("WebSocket connect url is empty!");
            return;
        }
        if (listener != null) {
            listener.onBeforeConnection();
        }
        // Status changes before the request is issued, so further connect messages handled
        // meanwhile stop at the check above.
        setSocketStatus(SocketStatus.connecting);
        // Cancels any earlier attempt so at most one future is pending.
        if (connectFuture != null) {
            connectFuture.cancel();
            connectFuture = null;
        }
        L.d("WebSocket 开始连接..." + url);
        // connect() returns before the handshake finishes; the outcome arrives later in
        // WebSocketConnect.
        connectFuture = AsyncHttpClient
                .getDefaultInstance()
                .websocket(url, "my-protocol", new WebSocketConnect());
    }

    private void disconnect() {
        if (connectFuture != null) {
            connectFuture.cancel();
            connectFuture = null;
        }
        // Closing the socket and resetting status happen only when status is connected.
        if (socketState() == SocketStatus.connected) {
            L.d("正在关闭WebSocket连接");
            if (socket != null) {
                socket.close();
            }
            setSocketStatus(SocketStatus.unconnected);
            L.d("WebSocket连接已关闭");
        }
    }

    class WebSocketConnect implements AsyncHttpClient.WebSocketConnectCallback {
        @Override
        public void onCompleted(Exception ex, ouzd.async.http.WebSocket webSocket) {
            // On success the socket is stored and its callbacks bound before status becomes
            // connected and listeners are told; a failure resets status to unconnected so a later
            // connect message can try again.
            if (ex == null) {
                if (webSocket != null) {
                    socket = webSocket;
                    bindSocket(socket);
                    setSocketStatus(SocketStatus.connected);
                    L.d("WebSocket 连接成功");
                    if (listener != null) {
                        listener.onConnected();
                    }
                }
            } else {
                setSocketStatus(SocketStatus.unconnected);
                L.d("WebSocket 连接失败", ex);
                if (listener != null) {
                    listener.onConnectError(ex);
                }
            }
        }
    }

    private void sendText(String text) {
        // Repeats dispatchSend's check; when it fails the text is dropped without any listener
        // error.
        if (socket == null || socketState() != SocketStatus.connected) {
            return;
        }
        socket.send(text);
        L.d("数据发送成功：" + text);
    }

    private void sendPing(String text) {
        if (socket == null || socketState() != SocketStatus.connected) {
            return;
        }
        socket.ping(text);
        L.d("ping数据发送成功：" + text);
    }

    private void sendPong(String text) {
        if (socket == null || socketState() != SocketStatus.connected) {
            return;
        }
        socket.pong(text);
        L.d("pong数据发送成功：" + text);
    }

    /**
     * disconnect() closes the live socket before the reference is cleared, and the looper is quit
     * last; Looper.quit() discards messages still queued, so sends posted afterwards never run.
     */
    private void release() {
        disconnect();
        socket = null;
        reconnectManager.destroy();
        setSocketStatus(SocketStatus.unconnected);
        // myLooper() here is this thread's looper, because release() runs inside handleMessage().
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
        this.interrupt();
    }

    private void bindSocket(ouzd.async.http.WebSocket socket) {
        if (socket == null) {
            return;
        }
        // Text frames are posted to the handler as message 4 so onMessageResponse() runs on this
        // thread; each frame also sets status back to connected.
        socket.setStringCallback(new ouzd.async.http.WebSocket.StringCallback() {
            @Override
            public void onStringAvailable(String s) {
                setSocketStatus(SocketStatus.connected);
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.obj = s;
                handler.sendMessage(msg);
            }
        });

        socket.setClosedCallback(new CloseException());
        socket.setEndCallback(new EndException());
        socket.setWriteableCallback(new WritableCallback() {
            @Override
            public void onWriteable() {
                L.e("onWriteable");
            }
        });
        //接收服务端发送的ping
        socket.setPingCallback(new ouzd.async.http.WebSocket.PingCallback() {
            @Override
            public void onPingReceived(String s) {
                if (listener != null) {
                    listener.onPingResponse(s);
                }
            }
        });
        //接收pong
        socket.setPongCallback(new ouzd.async.http.WebSocket.PongCallback() {
            @Override
            public void onPongReceived(String s) {
                if (listener != null) {
                    listener.onPongResponse(s);
                }
            }
        });
    }

    /**
     * Runs when the socket closes: marks unconnected, notifies the listener, then starts
     * reconnection whether or not a listener is set; ex is only logged.
     */
    class CloseException implements CompletedCallback {
        @Override
        public void onCompleted(Exception ex) {
            setSocketStatus(SocketStatus.unconnected);
            L.d("WebSocket 断开连接");
            if (listener != null) {
                listener.onDisconnected();
            }
            reconnect();
            //某些情况下可能会抛出异常
            if (ex != null) {
                L.e(ex.getMessage());
            }
        }
    }

    /**
     * Same sequence as CloseException, plus a code 1 send error without request text when a
     * listener is set; reconnect runs either way.
     */
    class EndException implements CompletedCallback {
        @Override
        public void onCompleted(Exception ex) {
            setSocketStatus(SocketStatus.unconnected);
            L.e("setEndCallback()", ex);
            //这里也会触发掉线重连机制
            if (listener != null) {
                listener.onDisconnected();
                SocketException exception = new SocketException("WebSocket does not connected or closed!")
                        .setErrorCode(1);
                listener.onSendMessageError(exception);
            }
            reconnect();
            //某些情况下可能抛出异常
            if (ex != null) {
                L.e(ex.getMessage());
            }
        }
    }

}
