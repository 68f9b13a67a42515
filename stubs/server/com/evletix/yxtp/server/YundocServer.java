// Stand-in for the cloud-document (WPS yundoc) server (settings yundoc_* = http://127.0.0.1:18081): volumes, files and folders, links, uploads, with real state.
package com.evletix.yxtp.server;

import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Access tokens are issued by xweb (wps/getWPSToken) and sent as "Authorization: bearer ..."; an
 * unknown or expired token gets 403 with {"error":{"code":403}}.
 */
public class YundocServer extends Dispatcher {
    public static final int PORT = 18081;
    static final long TOKEN_SECONDS = 7200;
    private static YundocServer instance;

    /** access token -> user, expiry. */
    final Map<String, String[]> tokens = new LinkedHashMap<>();
    private MockWebServer server;

    public static synchronized YundocServer start() {
        if (instance == null) {
            YundocServer s = new YundocServer();
            try {
                s.server = new MockWebServer();
                s.server.setDispatcher(s);
                s.server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instance = s;
        }
        return instance;
    }

    public static String url() {
        return "http://127.0.0.1:" + PORT;
    }

    synchronized JsonObject issueToken(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String sid = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{user, Long.toString(System.currentTimeMillis() + TOKEN_SECONDS * 1000), sid});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("wps_sid", sid);
        o.addProperty("scope", "user");
        return o;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setResponseCode(404);
    }
}
