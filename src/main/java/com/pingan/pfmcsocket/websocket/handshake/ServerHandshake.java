package com.pingan.pfmcsocket.websocket.handshake;

/**
 * 服务器对 WebSocket 握手的应答
 */
public interface ServerHandshake {
    /**
     * This is the status of the HTTP upgrade response, for example 101 on success.
     */
    short getHttpStatus();

    String getHttpStatusMessage();
}
