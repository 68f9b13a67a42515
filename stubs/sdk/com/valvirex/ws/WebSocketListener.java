// Stand-in for the XY NemoSDK: WebSocket events.
package com.valvirex.ws;

import java.net.InetAddress;

public interface WebSocketListener {
    void onConnect(InetAddress address);

    void onMessage(int opcode, String payload);

    void onDisconnect(int code, String reason);

    void onPong();

    void onError(int code, String message);

    void onText(String text);
}
