/*
 * Keeps one WebSocket alive for sharing by driving WebSocketClient and turning its callbacks into
 * Message codes posted through handler. tryConnect starts a connection, with this object passed as
 * the SocketConnection that owns the raw socket for open, write and close. Keep-alive and recovery
 * are split into public steps that schedule one another's codes through handler: sendPing arms the
 * next ping and a pong check, checkPong reports a timeout, and onWSDisconnected schedules a
 * reconnect with a growing delay. The atomic flags isWSActive, isConnecting and isStopped are
 * shared by these steps and decide which ones act.
 */
package vulture.module.sharing;

import ouzd.log.L;
import android.os.Message;
import android.util.e;

import com.valvirex.ws.SocketConnection;
import com.valvirex.ws.WebSocketClient;
import com.valvirex.ws.WebSocketListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

public class SharingWebSocketManager implements SocketConnection,
        WebSocketListener {
    private static final String TAG = SharingWebSocketManager.class
            .getSimpleName();

    /**
     * Last URI passed to tryConnect; reConnect reuses it, and it only changes when a different
     * non-null URI arrives.
     */
    private URI mUri;

    /**
     * Message.what codes posted through handler; PING, PONG_CHECK and RECONNECT are removed before
     * each reschedule, so at most one of each stays pending from this class.
     */
    public static final int MSG_WS_PING = 1;

    public static final int MSG_WS_PONG_CHECK = 2;

    public static final int MSG_WS_DISCONNECTED = 3;

    public static final int MSG_WS_RECONNECT = 4;

    public static final int MSG_WS_CONNECTED = 5;

    public static final int MSG_WS_ON_TEXT = 6;

    // 发送 ping 消息的间隔
    private static final int WSKeepAliveTimer = 30 * 1000; // milliseconds

    // 每次发送 ping 消息之后, 启动检查 pong 消息的时机; 在这之前必须收到并检查到 pong 消息
    private static final int WSKeepAliveTimeout = 25 * 1000; // milliseconds

    public static final int MSG_WB_MESSAGE = 101;

    public static final int MSG_WB_MESSAGE_TIMER = 102;

    /**
     * Set by onWSConnected and cleared on disconnect; with isConnecting it gates tryConnect and
     * decides whether a disconnect schedules a retry.
     */
    private AtomicBoolean isWSActive = new AtomicBoolean(false);

    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    /**
     * Starts true so reConnect does nothing before the first tryConnect; disconnect() sets it
     * again to stop further retries.
     */
    private AtomicBoolean isStopped = new AtomicBoolean(true);

    /**
     * Set by each ping and cleared only by a pong within WSKeepAliveTimeout; checkPong reads it.
     */
    private boolean isTimeout = true;

    /**
     * Cycles 1 to 4 over consecutive disconnects and resets to 0 on connect; it picks the retry
     * delay.
     */
    private int retryCount = 0;

    private long pingTime = 0;

    private e handler;

    private Socket mSocket = null;

    private WebSocketClient client;

    /**
     * Registers as listener at once so client callbacks reach this instance from the first
     * connect.
     */
    public SharingWebSocketManager(e handler) {
        this.handler = handler;

        client = new WebSocketClient();
        client.addListener(this);
    }

    /**
     * Unlike disconnect(), leaves isStopped and the pending handler messages as they are.
     */
    public void destroy() {
        if (client != null) {
            client.disconnect();
            client.removeListener(this);
        }
    }

    public boolean isWSActive() {
        return isWSActive.get();
    }

    /**
     * Goes through tryConnect, so an active or pending connection to the same URI is left alone.
     */
    public void reConnect() {
        if (mUri!=null && !isStopped.get()) {
            tryConnect(mUri);
        }
    }

    /**
     * Sets isStopped before the client disconnects so a later onWSDisconnected takes the no-retry
     * branch.
     */
    public void disconnect() {
        isStopped.set(true);
        handler.removeMessages(MSG_WS_RECONNECT);
        isWSActive.set(false);
        isConnecting.set(false);
        if(client!=null){
            client.disconnect();
        }
    }

    public boolean isStopped() {
        return isStopped.get();
    }

    /**
     * Resets the retry cycle and schedules the first ping 10 s out; sendPing then keeps a 30 s
     * cycle.
     */
    public void onWSConnected() {
        retryCount = 0;
        handler.removeMessages(MSG_WS_RECONNECT);
        isWSActive.set(true);
        isConnecting.set(false);
        Message msg = Message.obtain();
        msg.what = MSG_WS_PING;
        handler.removeMessages(MSG_WS_PING);
        handler.sendMessageDelayed(msg, 10 * 1000);
    }

    /**
     * Connects when neither active nor connecting, or when uri differs from mUri even
     * mid-connection. Example: active on A, call with A → ignored, returns false; call with B →
     * mUri becomes B and a connect starts. isStopped is cleared even if the request is ignored.
     */
    public boolean tryConnect( URI uri) {
        boolean needChange = uri != null && !uri.equals(mUri);
        boolean permitted = !isWSActive() && !isConnecting.get();
        isStopped.set(false);
        if (needChange) {
            mUri = uri;
        }

        if (uri != null
                && (permitted || needChange)) {
            isConnecting.set(true);
            client.connect(this,uri,null);
            L.i(TAG, "trying to connect to websocket." + uri);
            return true;
        } else {
            L.i(TAG,
                    "ignore this connect request , isWSActive:"
                            + isWSActive.get() + ", isConnecting:"
                            + isConnecting.get() +
                            ", uri : " + uri);
        }
        return false;
    }

    /**
     * Pong check at 25 s and next ping at 30 s mean a pong must return before the check, or a
     * timeout is reported before the next ping goes out.
     */
    public void sendPing() {
        if (isWSActive.get()) {
            // 发 Ping
            pingTime = System.currentTimeMillis();
            isTimeout = true;
            client.sendPing();
            // 启动检查 pong 消息的方法
            handler.removeMessages(MSG_WS_PONG_CHECK);
            Message msgCheckPong = Message.obtain();
            msgCheckPong.what = MSG_WS_PONG_CHECK;
            handler.sendMessageDelayed(msgCheckPong, WSKeepAliveTimeout);

            // 保持连接活动, 每 timer 秒发一次 ping 消息
            Message msg = Message.obtain();
            msg.what = MSG_WS_PING;
            handler.removeMessages(MSG_WS_PING);
            handler.sendMessageDelayed(msg, WSKeepAliveTimer);
        }
    }

    /**
     * Only posts MSG_WS_DISCONNECTED with a reason string; the client itself is not closed here.
     */
    public void checkPong() {
        if (isTimeout && isWSActive.get() && handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_WS_DISCONNECTED;
            msg.obj = "websocket keep-alive timeout";
            handler.sendMessage(msg);
        }
    }

    /**
     * Three cases: stopped → clear flags only; already idle → log and ignore the duplicate;
     * otherwise clear flags and schedule a reconnect.
     */
    public void onWSDisconnected() {
        if (isStopped.get()) {
            L.i(TAG, "disconnect succeed");
            handler.removeMessages(MSG_WS_RECONNECT);
            isWSActive.set(false);
            isConnecting.set(false);
        } else {
            if (!isWSActive() && !isConnecting.get()) { // 都未激活
                L.i(TAG, "DISCONNECTED is received when I am in DISCONNECTED");
            } else {
                L.i(TAG, "WEB_SOCKET_DISCONNECTED received!");
                isWSActive.set(false);
                isConnecting.set(false);
                // Example: retryCount 4 → 4 % 4 + 1 = 1 → 2000 ms; the sequence of delays runs 2,
                // 5, 10, 20 s, then repeats.
                retryCount = retryCount % 4 + 1;
                long delayTime = timeOfDelay(retryCount);
                L.i(TAG, "delay " + delayTime + "s to retry connect websocket");

                handler.removeMessages(MSG_WS_RECONNECT);
                handler.sendEmptyMessageDelayed(MSG_WS_RECONNECT, delayTime);
            }
        }
    }

    public void sendText( String data) {
        L.i(TAG, "sendText " + data);
        // A newline is appended to every payload.
        client.sendText(data + "\n");
    }

    @Override
    public void open( Socket s) {
        mSocket = s;
    }

    /**
     * Writes and flushes synchronously; with no socket the bytes are dropped, and an IOException
     * is logged, not rethrown.
     */
    @Override
    public void write( byte[] data) {
        if (mSocket != null) {
            try {
                OutputStream o = mSocket.getOutputStream();
                o.write(data);
                o.flush();
            } catch (IOException e) {
                L.e(TAG, "write message failed!", e);
            }
        }
    }

    /**
     * Close failures are ignored and the field is cleared either way, so later writes do nothing.
     */
    @Override
    public void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }

    @Override
    public void onConnect( InetAddress addr) {
        Message msg = Message.obtain();
        msg.what = SharingWebSocketManager.MSG_WS_CONNECTED;
        handler.sendMessage(msg);
    }

    @Override
    public void onMessage(final int opcode,  String payload) {
        // 目前不处理服务端传的消息
    }

    /**
     * Code and reason are not forwarded; the message carries no obj.
     */
    @Override
    public void onDisconnect(int code,  String reason) {
        Message msg = Message.obtain();
        msg.what = SharingWebSocketManager.MSG_WS_DISCONNECTED;
        handler.sendMessage(msg);
    }

    @Override
    public void onPong() {
        // Example: ping at t, pong at t+26 s → 26000 > 25000, so isTimeout stays set and checkPong
        // still reports.
        if ((System.currentTimeMillis() - pingTime) <= WSKeepAliveTimeout) {
            isTimeout = false;
            L.i(TAG, "received Pong!");
        }
    }

    @Override
    public void onError(int code,  String message) {
    }

    @Override
    public void onText( String text) {
        // Null or empty text is dropped; otherwise the string travels in msg.obj.
        if (text != null && !text.isEmpty()) {
            L.i(TAG, "WhiteBoard--> recv text " + text);

            Message msg = Message.obtain();
            msg.what = MSG_WS_ON_TEXT;
            msg.obj = text;
            handler.sendMessage(msg);
        }
    }

    /**
     * Maps retry count to milliseconds: 1→2000, 2→5000, 4→20000, anything else, such as 3, →10000.
     */
    private long timeOfDelay(int count) {
        long delay = 10;

        switch (count) {
            case 1:
                delay = 2;
                break;
            case 2:
                delay = 5;
                break;
            case 4:
                delay = 20;
                break;
            default:
                break;
        }

        return delay * 1000;
    }
}
