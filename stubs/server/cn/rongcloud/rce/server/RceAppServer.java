// Stand-in for the IM kit's app server (REST /configuration, /user, /staffs, /departments, /organization, /companies, /groups, /friends, /pins, ...) on loopback.
package cn.rongcloud.rce.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app server of the IM kit. It keeps accounts with passwords and sessions, the organization
 * (companies, departments, staff), groups, friends, pins, conversation settings, apps and app
 * versions (see {@link RceData}), and speaks the kit's protocol: replies {"code", "msg", "result"}
 * with code 10000 on success; the feature config carries the IM app key and an RSA public key;
 * passwords come RSA-encrypted; a login sends an AES key (RSA-wrapped) in "extra", and later
 * request bodies of that session come AES-encrypted (header X-Rce-Encrypt). The session is the
 * cookie rce_session. IM tokens are the in-process IM server's (IMServer.token).
 */
public class RceAppServer extends Dispatcher {
    public static final int PORT = 18082;
    public static final String APP_KEY = "rce-stand-in-app-key";
    static final int SUCCESS = 10000;
    private static RceAppServer instance;

    final KeyPair rsa;
    final RceData data = new RceData(this);
    private MockWebServer server;

    private RceAppServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized RceAppServer start() {
        if (instance == null) {
            RceAppServer s = new RceAppServer();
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

    public RceData data() {
        return data;
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** A request as the handlers see it: path parts, query, decrypted JSON body, session. */
    static final class Call {
        String method;
        String path;
        String[] parts;
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        RceData.Session session;
        String newCookie;
        byte[] raw;
        String contentType;

        String part(int i) {
            return i < parts.length ? parts[i] : "";
        }

        String userId() {
            return session == null ? null : session.userId;
        }
    }

    static final class Reply extends RuntimeException {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Call call = new Call();
        call.method = request.getMethod();
        String full = request.getPath();
        int q = full.indexOf('?');
        call.path = q < 0 ? full : full.substring(0, q);
        if (q >= 0) {
            for (String pair : full.substring(q + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                call.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        call.parts = call.path.substring(1).split("/");
        call.contentType = request.getHeader("Content-Type");
        call.raw = request.getBody().readByteArray();
        synchronized (data) {
            call.session = data.sessionOf(request.getHeader("Cookie"));
            try {
                String text = new String(call.raw, StandardCharsets.UTF_8);
                boolean json = call.contentType != null && call.contentType.startsWith("application/json");
                if (request.getHeader("X-Rce-Encrypt") != null) {
                    if (call.session == null || call.session.aesKey == null) {
                        throw new Reply(10102, "unauthorized");
                    }
                    text = aesDecrypt(text, call.session.aesKey);
                } else if (json && !text.isEmpty() && call.session != null && call.session.aesKey != null
                        && call.session.userId != null && !RceData.isAccountPath(call.path)) {
                    // A logged-in session with a key sends its bodies encrypted.
                    throw new Reply(10102, "unauthorized");
                }
                if (json && !text.trim().isEmpty()) {
                    JsonElement parsed = JsonParser.parseString(text);
                    if (parsed.isJsonObject()) {
                        call.body = parsed.getAsJsonObject();
                    }
                }
                Object result = route(call);
                if (result instanceof MockResponse) {
                    return (MockResponse) result;
                }
                JsonObject reply = envelope(SUCCESS, "success");
                if (result instanceof JsonElement) {
                    reply.add("result", (JsonElement) result);
                }
                return json(reply, call.newCookie);
            } catch (Reply r) {
                return json(envelope(r.code, r.getMessage()), call.newCookie);
            }
        }
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static MockResponse json(JsonObject body, String cookie) {
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(body.toString());
        if (cookie != null) {
            response.addHeader("Set-Cookie", "rce_session=" + cookie + "; Path=/");
        }
        return response;
    }

    private Object route(Call c) {
        String p = c.path;
        String m = c.method;
        String resource = c.part(0);
        switch (resource) {
            case "configuration":
                return data.config();
            case "misc":
                if (p.equals("/misc/version")) {
                    return data.serverVersion();
                }
                break;
            case "appversion":
                return p.equals("/appversion/all") ? data.allVersions() : data.newestVersion(intOf(c.query.get("version_code")));
            case "media":
                return media(c);
            case "user":
                Object open = data.userOpen(c);
                if (open != null) {
                    return open;
                }
                break;
            default:
                break;
        }
        if (c.session == null || c.session.userId == null) {
            throw new Reply(10108, "no login");
        }
        switch (resource) {
            case "user":
                return data.user(c);
            case "misc":
                return data.misc(c);
            case "staffs":
            case "userrelation":
            case "visitors":
                return data.staff(c);
            case "departments":
            case "organization":
            case "companies":
                return data.organization(c);
            case "groups":
            case "favgroups":
                return data.groups(c);
            case "friends":
                return data.friends(c);
            case "pins":
                return data.pins(c);
            case "conversation":
                return data.conversation(c);
            case "presence":
                return data.presence(c);
            case "apps":
                return data.apps(c);
            case "usetting":
                return data.multiClient(c);
            case "call":
                return data.call(c);
            default:
                break;
        }
        throw new Reply(10002, "not support: " + m + " " + p);
    }

    /** File server of the media config: upload (multipart token, key, file) and download. */
    private Object media(Call c) {
        if (c.path.equals("/media/upload")) {
            Map<String, byte[]> form = multipart(c.raw, c.contentType);
            String token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
            if (!data.mediaTokens.contains(token)) {
                return new MockResponse().setResponseCode(401);
            }
            String key = UUID.randomUUID().toString().replace("-", "") + "_"
                    + new String(form.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
            data.files.put(key, form.getOrDefault("file", new byte[0]));
            JsonObject url = new JsonObject();
            url.addProperty("type", 0);
            url.addProperty("path", key);
            JsonObject reply = new JsonObject();
            reply.add("rc_url", url);
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString());
        }
        String key = decode(c.path.substring("/media/files/".length()));
        byte[] file = data.files.get(key);
        if (file == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(file));
    }

    // ---------------------------------------------------------------- crypto

    /** Password fields: RSA (PKCS#1) with the config's public key, Base64. */
    String rsaDecrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] in = Base64.getMimeDecoder().decode(text);
            int block = 128;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += block) {
                out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Reply(10006, "invalid parameter");
        }
    }

    static String aesDecrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Reply(10102, "unauthorized");
        }
    }

    // ---------------------------------------------------------------- IM

    /** Sends a message into the in-process IM server as the given user. */
    void imSend(String from, Conversation.ConversationType type, String to, String objectName, JsonObject content, int flag) {
        IMServer.get().send(from, type, to, objectName, content.toString(), flag);
    }

    static String imToken(String userId) {
        return IMServer.token(APP_KEY, userId);
    }

    // ---------------------------------------------------------------- helpers

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static long longOf(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, byte[]> multipart(byte[] raw, String type) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + boundary.length <= raw.length; i++) {
            boolean match = true;
            for (int j = 0; j < boundary.length && match; j++) {
                match = raw[i + j] == boundary[j];
            }
            if (match) {
                marks.add(i);
            }
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + boundary.length + 2;
            int end = marks.get(k + 1) - 2;
            String head = "";
            int bodyStart = start;
            for (int i = start; i + 3 < end; i++) {
                if (raw[i] == '\r' && raw[i + 1] == '\n' && raw[i + 2] == '\r' && raw[i + 3] == '\n') {
                    head = new String(raw, start, i - start, StandardCharsets.UTF_8);
                    bodyStart = i + 4;
                    break;
                }
            }
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] value = new byte[Math.max(0, end - bodyStart)];
            System.arraycopy(raw, bodyStart, value, 0, value.length);
            parts.put(name, value);
        }
        return parts;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
