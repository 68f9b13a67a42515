package ouzd.socket.websocket;

import android.os.Handler;

import ouzd.log.L;
import ouzd.socket.SocketStatus;

/**
 * 断线重连: while the thread's socket is not connected, asks it to connect again every interval,
 * at most retryConnectNum times; a connection resets the count.
 */
class WebSocketReconnectManager {

    private final WebSocketThread thread;
    private int retryConnectNum = 10;
    private int retryConnectInterval = 3000;
    private int retryCount;
    private boolean reconnecting;
    private boolean destroyed;

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            Handler handler = thread.getHandler();
            if (destroyed || handler == null) {
                reconnecting = false;
                return;
            }
            if (thread.socketState() == SocketStatus.connected) {
                reconnecting = false;
                retryCount = 0;
                return;
            }
            if (retryCount >= retryConnectNum) {
                L.e("WebSocket reconnect gave up after " + retryCount + " tries");
                reconnecting = false;
                retryCount = 0;
                return;
            }
            retryCount++;
            if (thread.socketState() == SocketStatus.unconnected) handler.sendEmptyMessage(0);
            handler.postDelayed(this, retryConnectInterval);
        }
    };

    WebSocketReconnectManager(WebSocketThread thread) {
        this.thread = thread;
    }

    void setRetryConnectNum(int num) {
        this.retryConnectNum = num;
    }

    /**
     * @param time milliseconds between tries
     */
    void setRetryConnectInterval(int time) {
        this.retryConnectInterval = time;
    }

    /**
     * Runs on the thread's looper; a reconnect already under way goes on as it is.
     */
    void startReconnect() {
        Handler handler = thread.getHandler();
        if (destroyed || reconnecting || handler == null) return;
        reconnecting = true;
        handler.postDelayed(retry, retryConnectInterval);
    }

    void destroy() {
        destroyed = true;
        reconnecting = false;
        Handler handler = thread.getHandler();
        if (handler != null) handler.removeCallbacks(retry);
    }
}
