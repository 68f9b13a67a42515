// Stand-in for the app backend "xweb" (setting xweb = http://127.0.0.1:18080): the app's envelope and the endpoints the app calls, with real state (XwebData).
package com.evletix.yxtp.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The envelope: POST bodies come RSA-encrypted with the key that /xweb/api/v1/mobile/init hands
 * out (Base64 of PKCS#1 blocks; an undecryptable body is answered with code 1400). The session is
 * the JWT of the login, sent as header tp-auth-token. Replies {"code","msg","data"} are
 * AES/CBC-encrypted (Base64) with the session's key (the aesKey of the login request) and the IV
 * 0392039203920300, and gzipped when the request has the header gzip: true. Calls without a valid
 * session get code 5, those of a session replaced by a login elsewhere code 6. While the server is
 * "down" (setServerDown) every call gets HTTP 500 with code 603 and the notice by language.
 */
public class XwebServer extends Dispatcher {
    public static final int PORT = 18080;
    static final String AES_IV = "0392039203920300";
    static final String API = "/xweb/api/v1/";
    private static XwebServer instance;

    final Gson gson = new Gson();
    final KeyPair rsa;
    final XwebData data = new XwebData(this);
    private MockWebServer server;
    private volatile JsonObject downNotice;

    private XwebServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized XwebServer start() {
        if (instance == null) {
            XwebServer s = new XwebServer();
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

    public XwebData data() {
        return data;
    }

    YundocServer yundoc() {
        return YundocServer.start();
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Maintenance: every call is refused with 603 and this notice until it is set to null. */
    public void setServerDown(String title, String content) {
        if (title == null) {
            downNotice = null;
            return;
        }
        JsonObject notice = new JsonObject();
        JsonObject text = new JsonObject();
        text.addProperty("title", title);
        text.addProperty("content", content);
        for (String language : new String[]{"zh", "zh_CN", "en_US"}) {
            notice.add(language, text);
        }
        downNotice = notice;
    }

    /** A call as the handlers see it. */
    static final class Call {
        String method;
        String path;
        String api;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        XwebData.Session session;
        String aesKey;

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int num(String key, int def) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsInt();
        }
    }

    /** An error answer: code (in the body) and HTTP status. */
    static final class Reply extends RuntimeException {
        final int code;
        final int status;

        Reply(int code, String msg) {
            this(code, msg, 200);
        }

        Reply(int code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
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
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    call.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        for (String name : request.getHeaders().names()) {
            call.headers.put(name.toLowerCase(), request.getHeader(name));
        }
        call.raw = request.getBody().readByteArray();
        call.contentType = request.getHeader("Content-Type");
        boolean gzip = "true".equals(request.getHeader("gzip"));
        try {
            if (call.path.equals(API + "mobile/init")) {
                JsonObject init = new JsonObject();
                init.addProperty("debug", false);
                init.addProperty("publicKey", publicKey());
                init.addProperty("version", "1");
                return json(200, envelope(0, "success", init));
            }
            if (downNotice != null) {
                return json(500, envelope(603, downNotice.toString(), null));
            }
            if (!call.path.startsWith("/xweb/")) {
                return new MockResponse().setResponseCode(404);
            }
            if ("GET".equals(call.method)) {
                return data.download(call);
            }
            if (call.contentType != null && call.contentType.startsWith("multipart/")) {
                call.session = data.session(call, true);
                return answer(call, 200, envelope(0, "success", data.upload(call)), gzip);
            }
            call.body = readBody(call.raw);
            call.api = call.path.startsWith(API) ? call.path.substring(API.length()) : call.path.substring("/xweb".length());
            JsonElement result = data.handle(call);
            return answer(call, 200, envelope(0, "success", result), gzip);
        } catch (Reply reply) {
            return answer(call, reply.status, envelope(reply.code, reply.getMessage(), reply.code == 8 ? data.pendingLogin(call) : null), gzip);
        } catch (Exception e) {
            e.printStackTrace();
            return answer(call, 500, envelope(500, String.valueOf(e), null), gzip);
        }
    }

    private JsonObject readBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (!text.startsWith("{") && !text.startsWith("\"")) {
            try {
                text = rsaDecrypt(text);
            } catch (Exception e) {
                throw new Reply(1400, "RSA key expired");
            }
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(text);
        if (parsed.isJsonPrimitive()) {
            parsed = JsonParser.parseString(parsed.getAsString());
        }
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    String rsaDecrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        int block = 128;
        if (data.length == 0 || data.length % block != 0) {
            throw new IllegalArgumentException("not RSA blocks");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, block));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String aesEncrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getMimeEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String base64, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private MockResponse answer(Call call, int status, JsonObject body, boolean gzip) {
        String text = gson.toJson(body);
        String key = call.aesKey;
        try {
            if (key != null && !key.isEmpty()) {
                text = aesEncrypt(text, key);
            }
            if (gzip) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                    zip.write(text.getBytes(StandardCharsets.UTF_8));
                }
                // The client reads the body as text and takes its chars back as ISO-8859-1 bytes.
                text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(new Buffer().writeString(text, StandardCharsets.UTF_8));
    }

    private MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(new Buffer().writeString(gson.toJson(body), StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
