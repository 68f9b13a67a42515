package ouzd.socket;

/**
 * 长连接回调: connection changes, received frames and failed sends.
 */
public interface SocketListener {

    void onBeforeConnection();

    void onConnected();

    void onConnectError(Throwable cause);

    void onDisconnected();

    void onMessageResponse(String message);

    void onPingResponse(String message);

    void onPongResponse(String message);

    void onSendMessageError(SocketException error);
}
