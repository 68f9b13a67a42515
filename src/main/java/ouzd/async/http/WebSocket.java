package ouzd.async.http;

import ouzd.async.AsyncSocket;

/**
 * A WebSocket connection: text frames and control frames.
 */
public interface WebSocket extends AsyncSocket {

    interface StringCallback {
        void onStringAvailable(String s);
    }

    /**
     * Not called by the okhttp-backed socket, which answers pings itself.
     */
    interface PingCallback {
        void onPingReceived(String s);
    }

    interface PongCallback {
        void onPongReceived(String s);
    }

    /**
     * Sends one text frame.
     */
    void send(String string);

    void ping(String message);

    void pong(String message);

    void setStringCallback(StringCallback callback);

    void setPingCallback(PingCallback callback);

    void setPongCallback(PongCallback callback);
}
