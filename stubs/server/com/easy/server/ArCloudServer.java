// Stand-in for the AR cloud content server on loopback: start-schema preload with targets, start schemas with
// AR bindings, the asset library and the files they point to; every query is signed with the access key's secret.
// It starts with the app's access key (settings ar_cloud_key / ar_cloud_secret) and the app's start schema
// (ar_start_schema) with two image targets.
package com.easy.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps access keys (key -> secret), start schemas with their image targets and AR bindings, assets and files.
 * Answers {"statusCode":0,"msg":"ok","timestamp":..,"result":{..}}; a bad signature gives statusCode 401.
 */
public class ArCloudServer extends Dispatcher {
    public static final int PORT = 18087;
    private static ArCloudServer instance;

    static final class Target {
        String id;
        String name;
        String file;
    }

    static final class Asset {
        String contentId;
        String file;
        String fileType;
    }

    static final class Schema {
        String id;
        String name;
        final List<Target> targets = new ArrayList<>();
        final Map<String, String> bindings = new LinkedHashMap<>();   // target id -> asset content id
    }

    final Map<String, String> keys = new LinkedHashMap<>();
    final Map<String, Schema> schemas = new LinkedHashMap<>();
    final Map<String, Asset> assets = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private MockWebServer server;

    ArCloudServer() {
        addKey("yxtp-ar-key", "yxtp-ar-secret");
        addSchema("yxtp-hall", "展厅");
        addTarget("yxtp-hall", "logo", "企业标识", image(0xFF1E88E5), "logo-intro", pack("logo-intro"));
        addTarget("yxtp-hall", "poster", "宣传海报", image(0xFFE53935), "poster-video", pack("poster-video"));
    }

    /** A target image: a one-colour PNG. */
    private static byte[] image(int argb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An asset package: a zip holding the content's name. */
    private static byte[] pack(String contentId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(contentId + ".txt"));
            zip.write(contentId.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static synchronized ArCloudServer start() {
        if (instance == null) {
            ArCloudServer s = new ArCloudServer();
            try {
                s.server = new MockWebServer();
                s.server.setDispatcher(s);
                s.server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (Exception e) {
                throw new IllegalStateException("AR cloud stand-in failed to start", e);
            }
            instance = s;
        }
        return instance;
    }

    public synchronized void addKey(String key, String secret) {
        keys.put(key, secret);
    }

    public synchronized void addSchema(String id, String name) {
        Schema schema = new Schema();
        schema.id = id;
        schema.name = name;
        schemas.put(id, schema);
    }

    /** An image target of a schema, shown with the asset contentId when recognised. */
    public synchronized void addTarget(String schemaId, String targetId, String name, byte[] image, String contentId,
            byte[] content) {
        Target target = new Target();
        target.id = targetId;
        target.name = name;
        target.file = "/files/targets/" + targetId;
        files.put(target.file, image);
        schemas.get(schemaId).targets.add(target);
        schemas.get(schemaId).bindings.put(targetId, contentId);
        Asset asset = new Asset();
        asset.contentId = contentId;
        asset.file = "/files/assets/" + contentId;
        asset.fileType = "zip";
        files.put(asset.file, content);
        assets.put(contentId, asset);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().replaceAll("/+", "/");
        if (path.startsWith("/files/")) {
            byte[] data = files.get(path);
            return data == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setBody(new Buffer().write(data));
        }
        if (!signed(url)) {
            return answer(401, "signature invalid", null);
        }
        String base = "http://127.0.0.1:" + PORT;
        try {
            if (path.startsWith("/preload/targets/schema/")) {
                Schema schema = schemas.get(path.substring("/preload/targets/schema/".length()));
                if (schema == null) {
                    return answer(404, "no such schema", null);
                }
                JSONArray targets = new JSONArray();
                for (Target t : schema.targets) {
                    targets.put(new JSONObject().put("targetId", t.id).put("name", t.name).put("created", "0")
                            .put("modified", "0").put("grade", 1).put("image", base + t.file).put("meta", "")
                            .put("active", "1").put("type", "ImageTarget").put("size", "1"));
                }
                return answer(0, "ok", schemaJson(schema).put("loadTargets", "1").put("targets", targets)
                        .put("crsIdToStart", "[]").put("arbindingArray", new JSONArray(schema.bindings.values()).toString()));
            }
            if (path.startsWith("/startschema/")) {
                Schema schema = schemas.get(path.substring("/startschema/".length()));
                if (schema == null) {
                    return answer(404, "no such schema", null);
                }
                JSONArray bindings = new JSONArray();
                for (Map.Entry<String, String> b : schema.bindings.entrySet()) {
                    Asset asset = assets.get(b.getValue());
                    bindings.put(new JSONObject().put("arbindingId", b.getKey() + "-" + b.getValue())
                            .put("target", b.getKey()).put("crsId", b.getKey()).put("name", b.getKey())
                            .put("targetType", "ImageTarget").put("contentId", asset.contentId)
                            .put("contentName", asset.contentId).put("contentUrl", base + asset.file)
                            .put("created", "0").put("modified", "0").put("contentModified", "0").put("active", "1"));
                }
                return answer(0, "ok", schemaJson(schema).put("crsIdToStart", "").put("loadTargets", "0")
                        .put("loadARBindings", "1").put("arBindings", bindings)
                        .put("arbindingArray", new JSONArray(schema.bindings.values()).toString()));
            }
            if (path.startsWith("/assetslibrary/")) {
                Asset asset = assets.get(path.substring("/assetslibrary/".length()));
                if (asset == null) {
                    return answer(404, "no such asset", null);
                }
                return answer(0, "ok", new JSONObject().put("contentId", asset.contentId).put("key", asset.contentId)
                        .put("resourceUrl", base + asset.file).put("fileType", asset.fileType)
                        .put("fileSize", String.valueOf(files.get(asset.file).length)).put("created", "0")
                        .put("modified", "0").put("active", "1"));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(404);
    }

    private static JSONObject schemaJson(Schema schema) throws org.json.JSONException {
        return new JSONObject().put("startSchemaId", schema.id).put("name", schema.name).put("created", "0")
                .put("modified", "0").put("active", "1");
    }

    /** signature = sha256(sorted name+value pairs without the signature, then the key's secret) */
    private boolean signed(HttpUrl url) {
        String secret = keys.get(url.queryParameter("ocKey"));
        String signature = url.queryParameter("signature");
        if (secret == null || signature == null) {
            return false;
        }
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            if (!name.isEmpty() && !name.equals("signature")) {
                params.put(name, url.queryParameter(name));
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            content.append(e.getKey()).append(e.getValue());
        }
        content.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static MockResponse answer(int statusCode, String msg, JSONObject result) {
        try {
            JSONObject body = new JSONObject().put("statusCode", statusCode).put("msg", msg)
                    .put("timestamp", String.valueOf(System.currentTimeMillis()));
            if (result != null) {
                body.put("result", result);
            }
            return new MockResponse().setBody(body.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
