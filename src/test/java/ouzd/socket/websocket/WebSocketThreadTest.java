package ouzd.socket.websocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ouzd.socket.SocketException;
import ouzd.socket.SocketListener;
import ouzd.socket.SocketStatus;

/**
 * The long-connection thread: connects, sends and hears on its own looper, and connects again
 * after the server drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketThreadTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The listener is called from the socket thread, so events go through a thread-safe queue.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private WebSocketThread thread;

    @After
    public void release() throws Exception {
        if (thread != null && thread.getHandler() != null) thread.getHandler().sendEmptyMessage(2);
        // The bounded join keeps a thread that never stops from hanging teardown.
        if (thread != null) thread.join(5000);
        server.shutdown();
    }

    /**
     * A server that echoes each text, closes when told "bye", and answers a close.
     */
    private MockResponse echo() {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Code 1000 is a normal close, which should count as a drop and lead to a
                // reconnect.
                if ("bye".equals(text)) webSocket.close(1000, "bye");
                else webSocket.send("echo " + text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the close completes the closing handshake, so the client sees it as
                // disconnected.
                webSocket.close(code, null);
            }
        });
    }

    @Test
    public void sendsHearsAndReconnectsAfterADrop() throws Exception {
        // One upgrade per connection: the first connect and the reconnect. The test checks exactly
        // 2 requests at the end.
        server.enqueue(echo());
        server.enqueue(echo());
        server.start();
        thread = new WebSocketThread();
        thread.setRetryConnectInterval(100);
        thread.setConnectUrl(server.url("/ws").toString().replace("http", "ws"));
        thread.setSocketListener(new SocketListener() {
            public void onBeforeConnection() { }
            public void onConnected() { events.add("connected"); }
            public void onConnectError(Throwable cause) { events.add("error " + cause); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onMessageResponse(String message) { events.add(message); }
            public void onPingResponse(String message) { }
            public void onPongResponse(String message) { }
            public void onSendMessageError(SocketException error) { events.add("send error " + error.getErrorCode()); }
        });
        thread.start();
        assertEquals("connected", events.poll(5, TimeUnit.SECONDS));

        send("hello");
        assertEquals("echo hello", events.poll(5, TimeUnit.SECONDS));

        send("bye");
        assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS));
        String next = null;
        // Up to 50 rounds of 100 ms looper time plus a 100 ms poll, so the retry has room to fire.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the retry interval passes
            next = events.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("connected", next);
        send("again");
        assertEquals("echo again", events.poll(5, TimeUnit.SECONDS));
        assertEquals(SocketStatus.connected, thread.socketState());
        // Both connections used their own upgrade; a third connect attempt would show here.
        assertEquals(2, server.getRequestCount());
    }

    private void send(String text) {
        // A send goes through the thread's handler as message 3, with the text as obj.
        Message msg = thread.getHandler().obtainMessage(3, text);
        thread.getHandler().sendMessage(msg);
    }
}
