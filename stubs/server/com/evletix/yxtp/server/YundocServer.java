// Stand-in for the cloud-document (WPS yundoc) server (settings yundoc_* = http://127.0.0.1:18081): volumes, files and folders, links, uploads, with real state.
package com.evletix.yxtp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Access tokens are issued by xweb (wps/getWPSToken) and sent as "Authorization: bearer ..."; an
 * unknown or expired token gets 403 with {"error":{"code":403}}. Each user has the volume
 * "我的文档" with a tree of folders and files; deleting moves to the recycle bin, which
 * DELETE /api/v3/recycles (cookie wps_sid) empties. An upload is a transaction: the client PUTs the
 * file to the storage URL the transaction names, then commits the transaction (PATCH), which adds
 * the file under its folder (a name taken already gets a " (n)" suffix).
 */
public class YundocServer extends Dispatcher {
    public static final int PORT = 18081;
    static final long TOKEN_SECONDS = 7200;
    public static final long QUOTA = 50L * 1024 * 1024;
    private static YundocServer instance;

    /** access token -> {user, expiry millis, wps_sid}. */
    final Map<String, String[]> tokens = new LinkedHashMap<>();
    final Map<String, Node> nodes = new LinkedHashMap<>();
    final Map<String, JsonObject> transactions = new LinkedHashMap<>();
    final Map<String, byte[]> stored = new LinkedHashMap<>();
    final AtomicLong ids = new AtomicLong(100);
    private MockWebServer server;

    static final class Node {
        String id;
        String name;
        String type;
        String parentId;
        String volumeId;
        String owner;
        byte[] bytes;
        String created;
        String updated;
        boolean recycled;
        JsonObject link;
    }

    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            body = new JsonObject();
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            body.add("error", error);
        }

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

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

    static String volumeOf(String user) {
        return "vol_" + user;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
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

    /** Ends every access token (as their lifetime would). */
    public synchronized void expireTokens() {
        for (String[] t : tokens.values()) {
            t[1] = "0";
        }
    }

    /** The files and folders of a user, outside the recycle bin. */
    public synchronized List<String> names(String user, String parentId) {
        List<String> list = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.owner.equals(user) && !n.recycled && n.parentId.equals(parentId)) {
                list.add(n.name);
            }
        }
        return list;
    }

    /** Adds a file as if uploaded before. */
    public synchronized String addFile(String user, String parentId, String name, byte[] bytes) {
        return create(user, parentId, name, bytes == null ? "folder" : "file", bytes, false).id;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String full = request.getPath();
        int q = full.indexOf('?');
        String path = q < 0 ? full : full.substring(0, q);
        Map<String, String> query = new LinkedHashMap<>();
        if (q >= 0) {
            for (String pair : full.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        String method = request.getMethod();
        byte[] raw = request.getBody().readByteArray();
        try {
            if (path.startsWith("/minio/wpsfile/")) {
                return storage(method, path.substring("/minio/wpsfile/".length()), request, raw);
            }
            if (path.startsWith("/view/p/") || path.startsWith("/weboffice/")) {
                Node n = nodes.get(path.substring(path.lastIndexOf('/') + 1));
                if (n == null) {
                    throw new Fail(404, 404, "file not found");
                }
                return text(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n.name + "</title></head><body><h3>"
                        + n.name + "</h3><pre>" + new String(n.bytes, StandardCharsets.UTF_8).replace("<", "&lt;") + "</pre></body></html>",
                        "text/html; charset=utf-8");
            }
            if (path.equals("/api/v3/recycles") && "DELETE".equals(method)) {
                String user = userBySid(request.getHeader("Cookie"));
                nodes.values().removeIf(n -> n.owner.equals(user) && n.recycled);
                return json(200, new JsonObject());
            }
            String user = user(request.getHeader("Authorization"));
            String[] p = path.split("/");
            // /api/v1/me/...
            if (path.equals("/api/v1/me/volumes")) {
                JsonArray list = new JsonArray();
                list.add(volume(user));
                JsonObject o = new JsonObject();
                o.add("value", list);
                return json(200, o);
            }
            if (path.equals("/api/v1/me/adv/search")) {
                return json(200, search(user, query));
            }
            if (path.startsWith("/api/v1/me/link/") && "PUT".equals(method)) {
                String linkId = p[5];
                JsonObject settings = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Node n : nodes.values()) {
                    if (n.link != null && n.link.get("id").getAsString().equals(linkId) && n.owner.equals(user)) {
                        for (String k : settings.keySet()) {
                            n.link.add(k, settings.get(k));
                        }
                        return json(200, n.link);
                    }
                }
                throw new Fail(404, 404, "link not found");
            }
            if (p.length >= 6 && "volumes".equals(p[4])) {
                if (!p[5].equals(volumeOf(user))) {
                    throw new Fail(403, 403, "no access to volume");
                }
                if (p.length == 6) {
                    return json(200, volume(user));
                }
                String fileId = p[7];
                String rest = p.length > 8 ? p[8] : "";
                if ("children".equals(rest)) {
                    if ("POST".equals(method)) {
                        JsonObject req = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                        folder(user, fileId);
                        return json(200, item(create(user, fileId, req.get("file_name").getAsString(), "folder", null, true)));
                    }
                    folder(user, fileId);
                    JsonArray list = new JsonArray();
                    for (Node n : nodes.values()) {
                        if (n.owner.equals(user) && !n.recycled && n.parentId.equals(fileId)) {
                            list.add(item(n));
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.add("value", list);
                    return json(200, o);
                }
                if ("upload-transactions".equals(rest)) {
                    folder(user, fileId);
                    if (p.length > 9) {
                        return json(200, commit(user, p[9], request.getHeader("token")));
                    }
                    return json(200, transaction(user, fileId, JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject()));
                }
                Node n = node(user, fileId);
                switch (rest) {
                    case "":
                        if ("DELETE".equals(method)) {
                            recycle(n);
                            return json(200, new JsonObject());
                        }
                        if ("PATCH".equals(method)) {
                            JsonObject req = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                            String parent = req.has("parent_id") ? req.get("parent_id").getAsString() : n.parentId;
                            folder(user, parent);
                            String name = req.get("name").getAsString();
                            if (!validName(name)) {
                                throw badName();
                            }
                            if (taken(user, parent, name, n)) {
                                throw new Fail(409, 409, "file name already exists");
                            }
                            n.name = name;
                            n.parentId = parent;
                            n.updated = now();
                        }
                        return json(200, item(n));
                    case "content": {
                        JsonObject o = new JsonObject();
                        o.addProperty("url", url() + "/minio/wpsfile/download/" + n.id);
                        o.addProperty("name", n.name);
                        return json(200, o);
                    }
                    case "preview": {
                        JsonObject o = new JsonObject();
                        o.addProperty("url", url() + "/view/p/" + n.id);
                        return json(200, o);
                    }
                    case "link": {
                        if (n.link == null) {
                            n.link = new JsonObject();
                            n.link.addProperty("id", "L" + ids.incrementAndGet());
                            n.link.addProperty("url", url() + "/view/p/" + n.id);
                            n.link.addProperty("permission", "read");
                            n.link.addProperty("period", 0);
                            n.link.addProperty("download_limits", 0);
                            n.link.addProperty("range", "anyone");
                        }
                        return json(200, n.link);
                    }
                    default:
                        break;
                }
            }
            throw new Fail(404, 404, "no such path " + path);
        } catch (Fail f) {
            return json(f.status, f.body);
        } catch (Exception e) {
            e.printStackTrace();
            return json(500, new Fail(500, 500, String.valueOf(e)).body);
        }
    }

    private String user(String authorization) {
        if (authorization == null || !authorization.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
            throw new Fail(403, 403, "no token");
        }
        String[] t = tokens.get(authorization.substring(7).trim());
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) {
            throw new Fail(403, 403, "token expired");
        }
        return t[0];
    }

    private String userBySid(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("wps_sid=")) {
                    for (String[] t : tokens.values()) {
                        if (t[2].equals(part.substring(8))) {
                            return t[0];
                        }
                    }
                }
            }
        }
        throw new Fail(403, 403, "no session");
    }

    private JsonObject volume(String user) {
        JsonObject v = new JsonObject();
        v.addProperty("id", volumeOf(user));
        v.addProperty("name", "我的文档");
        v.addProperty("company_id", "C1");
        JsonObject by = new JsonObject();
        by.addProperty("name", user);
        v.add("created_by", by);
        v.addProperty("created_at", "2026-01-01T00:00:00Z");
        v.add("updated_by", by);
        v.addProperty("updated_at", now());
        long used = 0;
        for (Node n : nodes.values()) {
            if (n.owner.equals(user) && n.bytes != null) {
                used += n.bytes.length;
            }
        }
        v.addProperty("quota", QUOTA);
        v.addProperty("used", used);
        return v;
    }

    private void folder(String user, String id) {
        if (!"root".equals(id)) {
            Node n = node(user, id);
            if (!"folder".equals(n.type)) {
                throw new Fail(400, 400, "not a folder");
            }
        }
    }

    private Node node(String user, String id) {
        Node n = nodes.get(id);
        if (n == null || !n.owner.equals(user) || n.recycled) {
            throw new Fail(404, 404, "file not found");
        }
        return n;
    }

    private static boolean validName(String name) {
        return name != null && !name.trim().isEmpty() && !name.matches(".*[\\\\/:*?\"<>|].*");
    }

    private static Fail badName() {
        JsonObject body = new JsonObject();
        JsonObject more = new JsonObject();
        more.addProperty("code", "invalid_argument");
        more.addProperty("message", "文件名不能包含 \\ / : * ? \" < > |");
        body.add("more", more);
        return new Fail(400, body);
    }

    private boolean taken(String user, String parent, String name, Node self) {
        for (Node n : nodes.values()) {
            if (n != self && n.owner.equals(user) && !n.recycled && n.parentId.equals(parent) && n.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Node create(String user, String parent, String name, String type, byte[] bytes, boolean rename) {
        if (!validName(name)) {
            throw badName();
        }
        String unique = name;
        for (int i = 1; taken(user, parent, unique, null); i++) {
            if (!rename) {
                throw new Fail(409, 409, "file name already exists");
            }
            int dot = name.lastIndexOf('.');
            unique = dot > 0 && "file".equals(type) ? name.substring(0, dot) + " (" + i + ")" + name.substring(dot)
                    : name + " (" + i + ")";
        }
        Node n = new Node();
        n.id = "F" + ids.incrementAndGet();
        n.name = unique;
        n.type = type;
        n.parentId = parent;
        n.volumeId = volumeOf(user);
        n.owner = user;
        n.bytes = bytes;
        n.created = now();
        n.updated = n.created;
        nodes.put(n.id, n);
        return n;
    }

    private void recycle(Node n) {
        n.recycled = true;
        for (Node child : nodes.values()) {
            if (n.id.equals(child.parentId)) {
                recycle(child);
            }
        }
    }

    private JsonObject item(Node n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("name", n.name);
        o.addProperty("type", n.type);
        o.addProperty("parent_id", n.parentId);
        o.addProperty("volume_id", n.volumeId);
        o.addProperty("size", n.bytes == null ? 0 : n.bytes.length);
        o.addProperty("created_at", n.created);
        o.addProperty("updated_at", n.updated);
        if (n.link != null) {
            o.addProperty("link", n.link.get("url").getAsString());
        }
        return o;
    }

    private JsonObject search(String user, Map<String, String> query) {
        String name = query.getOrDefault("name", "");
        String type = query.get("type");
        JsonArray list = new JsonArray();
        for (Node n : nodes.values()) {
            if (n.owner.equals(user) && !n.recycled && n.name.contains(name) && (type == null || type.equals(n.type))) {
                list.add(item(n));
            }
        }
        JsonObject o = new JsonObject();
        o.add("value", list);
        return o;
    }

    private JsonObject transaction(String user, String parent, JsonObject req) {
        long size = req.get("file_size").getAsLong();
        long used = volume(user).get("used").getAsLong();
        if (used + size > QUOTA) {
            JsonObject body = new JsonObject();
            JsonObject more = new JsonObject();
            more.addProperty("code", "userQuotaLimitReached");
            more.addProperty("message", "quota reached");
            body.add("more", more);
            throw new Fail(400, body);
        }
        String name = req.get("file_name").getAsString();
        if (!validName(name)) {
            throw badName();
        }
        String id = "T" + ids.incrementAndGet();
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("user", user);
        t.addProperty("parent", parent);
        t.addProperty("name", name);
        t.addProperty("size", size);
        t.addProperty("storage", "minio");
        t.add("file_hashes", req.get("file_hashes"));
        t.addProperty("feedback", UUID.randomUUID().toString());
        // the file goes up in one request, in the form the client asks for (PUT unless it says)
        String method = req.has("upload_method") ? req.get("upload_method").getAsString().toUpperCase(Locale.ROOT) : "PUT";
        JsonObject request = new JsonObject();
        request.addProperty("method", method);
        request.addProperty("url", url() + "/minio/wpsfile/" + id);
        JsonArray header = new JsonArray();
        JsonObject length = new JsonObject();
        length.addProperty("name", "Content-Length");
        length.addProperty("value", Long.toString(size));
        header.add(length);
        request.add("header", header);
        request.add("form", new JsonArray());
        JsonObject upload = new JsonObject();
        upload.addProperty("type", method.toLowerCase(Locale.ROOT));
        upload.add("request", request);
        JsonArray uploads = new JsonArray();
        uploads.add(upload);
        transactions.put(id, t);
        JsonObject o = t.deepCopy();
        o.remove("user");
        o.add("upload_requests", uploads);
        return o;
    }

    private JsonObject commit(String user, String id, String token) {
        JsonObject t = transactions.get(id);
        if (t == null || !t.get("user").getAsString().equals(user)) {
            throw new Fail(404, 404, "transaction not found");
        }
        byte[] bytes = stored.remove(id);
        if (bytes == null) {
            throw new Fail(400, 400, "file not uploaded");
        }
        transactions.remove(id);
        return item(create(user, t.get("parent").getAsString(), t.get("name").getAsString(), "file", bytes, true));
    }

    /** The storage: PUT/POST of a transaction's file (multipart part "file"), GET of a file's bytes. */
    private MockResponse storage(String method, String rest, RecordedRequest request, byte[] raw) {
        if ("GET".equals(method) && rest.startsWith("download/")) {
            Node n = nodes.get(rest.substring("download/".length()));
            if (n == null || n.bytes == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                    .setHeader("Content-Disposition", "attachment;filename=\"" + n.name + "\"")
                    .setBody(new Buffer().write(n.bytes));
        }
        JsonObject t = transactions.get(rest);
        if (t == null) {
            return xmlError("NoSuchUpload", "no such upload");
        }
        byte[] file = part(request.getHeader("Content-Type"), raw);
        if (file == null) {
            return xmlError("InvalidRequest", "no file part");
        }
        stored.put(rest, file);
        return new MockResponse().setHeader("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(file)) + "\"").setBody("");
    }

    private static byte[] part(String contentType, byte[] raw) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return raw;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end >= 0 && part.substring(0, end).contains("name=\"file\"")) {
                return part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static MockResponse xmlError(String code, String message) {
        return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>");
    }

    private static MockResponse json(int status, JsonElement body) {
        return text(status, body.toString(), "application/json; charset=UTF-8");
    }

    private static MockResponse text(int status, String body, String contentType) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", contentType)
                .setBody(new Buffer().writeString(body, StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
