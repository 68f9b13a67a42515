// Stand-in for the XY NemoSDK: the transport a WebSocketClient writes through.
package com.valvirex.ws;

import java.net.Socket;

public interface SocketConnection {
    void open(Socket socket);

    void write(byte[] data);

    void close();
}
