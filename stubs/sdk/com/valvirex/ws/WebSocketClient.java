// Stand-in for the XY NemoSDK: a small RFC 6455 WebSocket client (ws:// only) that writes through the given
// SocketConnection and reads on its own thread.
package com.valvirex.ws;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebSocketClient {
    private static final int OP_TEXT = 1;
    private static final int OP_CLOSE = 8;
    private static final int OP_PING = 9;
    private static final int OP_PONG = 10;

    private final List<WebSocketListener> listeners = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile SocketConnection connection;

    public void addListener(WebSocketListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WebSocketListener listener) {
        listeners.remove(listener);
    }

    public void connect(SocketConnection conn, URI uri, Map<String, String> headers) {
        Thread reader = new Thread(() -> run(conn, uri, headers), "ws-" + uri.getHost());
        reader.setDaemon(true);
        reader.start();
    }

    public void sendText(String text) {
        send(OP_TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    public void sendPing() {
        send(OP_PING, new byte[0]);
    }

    public void disconnect() {
        SocketConnection conn = connection;
        if (conn != null) {
            send(OP_CLOSE, new byte[]{3, (byte) 232});
            connection = null;
            conn.close();
        }
    }

    private void run(SocketConnection conn, URI uri, Map<String, String> headers) {
        try {
            int port = uri.getPort() > 0 ? uri.getPort() : 80;
            Socket socket = new Socket(uri.getHost(), port);
            conn.open(socket);
            byte[] nonce = new byte[16];
            random.nextBytes(nonce);
            StringBuilder request = new StringBuilder();
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                path += "?" + uri.getRawQuery();
            }
            request.append("GET ").append(path).append(" HTTP/1.1\r\n")
                    .append("Host: ").append(uri.getHost()).append(':').append(port).append("\r\n")
                    .append("Upgrade: websocket\r\nConnection: Upgrade\r\n")
                    .append("Sec-WebSocket-Key: ").append(Base64.getEncoder().encodeToString(nonce)).append("\r\n")
                    .append("Sec-WebSocket-Version: 13\r\n");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
                }
            }
            request.append("\r\n");
            conn.write(request.toString().getBytes(StandardCharsets.UTF_8));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String status = readLine(in);
            if (!status.contains(" 101")) {
                throw new IOException("handshake refused: " + status);
            }
            while (!readLine(in).isEmpty()) {
                // skip the response headers
            }
            connection = conn;
            for (WebSocketListener l : listeners) {
                l.onConnect(socket.getInetAddress());
            }
            readFrames(in);
        } catch (IOException e) {
            for (WebSocketListener l : listeners) {
                l.onError(-1, e.getMessage());
            }
        }
        connection = null;
        for (WebSocketListener l : listeners) {
            l.onDisconnect(-1, "closed");
        }
    }

    private void readFrames(DataInputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = null;
            if ((b1 & 0x80) != 0) {
                mask = new byte[4];
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            if (mask != null) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }
            int opcode = b0 & 0x0f;
            if (opcode == OP_CLOSE) {
                return;
            } else if (opcode == OP_PING) {
                send(OP_PONG, payload);
            } else if (opcode == OP_PONG) {
                for (WebSocketListener l : listeners) {
                    l.onPong();
                }
            } else {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                    message.reset();
                    for (WebSocketListener l : listeners) {
                        l.onMessage(opcode, text);
                        l.onText(text);
                    }
                }
            }
        }
    }

    private void send(int opcode, byte[] payload) {
        SocketConnection conn = connection;
        if (conn == null) {
            return;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask, 0, 4);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        conn.write(frame.toByteArray());
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        if (c == -1 && line.length() == 0) {
            throw new IOException("connection closed");
        }
        return line.toString();
    }
}
