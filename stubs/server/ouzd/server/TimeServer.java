// Stand-in for the public server-time services that OUZD syncs with, on loopback.
package ouzd.server;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers its clock, which runs offset milliseconds from this machine's: in milliseconds at
 * /rest/api3.do?api=mtop.common.getTimestamp, as yyyyMMddHHmmss text at /getSysTime.do.
 */
public class TimeServer extends Dispatcher {
    public static final int PORT = 18093;
    private static TimeServer instance;
    private volatile long offset;

    public static synchronized TimeServer start() {
        if (instance == null) {
            TimeServer s = new TimeServer();
            try {
                MockWebServer server = new MockWebServer();
                server.setDispatcher(s);
                server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instance = s;
        }
        return instance;
    }

    /**
     * Sets the server clock ahead of this machine's by offset ms (behind when negative).
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long now() {
        return System.currentTimeMillis() + offset;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/rest/api3.do") && "mtop.common.getTimestamp".equals(request.getRequestUrl().queryParameter("api"))) {
            return json("{\"api\":\"mtop.common.getTimestamp\",\"v\":\"*\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"t\":\"" + now() + "\"}}");
        }
        if (path.startsWith("/getSysTime.do")) {
            Date date = new Date(now());
            return json("{\"sysTime2\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
                    + "\",\"sysTime1\":\"" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date) + "\"}");
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }
}
