// Stand-in for the business systems behind the xweb proxy (to-do counts, work cards, schedule, performance, ...).
package com.evletix.yxtp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.evletix.yxtp.server.XwebData.User;
import com.evletix.yxtp.server.XwebServer.Call;
import com.evletix.yxtp.server.XwebServer.Reply;

/**
 * A proxied call arrives as POST /xweb/api/v1/proxy/&lt;system&gt; with {method, params (JSON text),
 * system, gzip}; calls to XWEB itself come as /xweb/api/v1/proxy/&lt;name&gt; with the plain JSON.
 * Each system keeps its own state per user.
 */
public class XwebSystems {

    final XwebData data;
    /** To-do items per user: {key (taskLevel / taskTemporary), name, num, system}. */
    final Map<Integer, List<JsonObject>> todos = new LinkedHashMap<>();
    /** Attachments reachable through /proxy/file?url=: address -> content. */
    final Map<String, byte[]> attachments = new LinkedHashMap<>();

    final XwebMoments moments;

    XwebSystems(XwebData data) {
        this.data = data;
        moments = new XwebMoments(data);
    }

    public XwebMoments moments() {
        return moments;
    }

    /** Adds a to-do of a business system for a user (shown by the to-do cards and red dots). */
    public synchronized void addTodo(String loginName, String key, String name, String system, int num) {
        JsonObject t = new JsonObject();
        t.addProperty("key", key);
        t.addProperty("name", name);
        t.addProperty("system", system);
        t.addProperty("num", num);
        todos.computeIfAbsent(data.user(loginName).id, k -> new ArrayList<>()).add(t);
    }

    byte[] attachment(String url) {
        if (url == null) {
            return null;
        }
        try {
            return attachments.get(URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            return attachments.get(url);
        }
    }

    JsonElement handle(Call call, String api) {
        User u = call.session.user;
        String name = api.substring(api.indexOf('/') + 1);
        if (api.startsWith("proxy/") && call.body.has("method") && call.body.has("system")) {
            String method = call.str("method");
            String params = call.str("params");
            if (params != null && params.startsWith("%7B")) {
                try {
                    params = URLDecoder.decode(params, "UTF-8");
                } catch (Exception e) {
                    throw new Reply(400, "params");
                }
            }
            JsonObject p = params == null || params.isEmpty() ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject();
            return system(u, call.str("system"), method.startsWith("/") ? method : "/" + method, p);
        }
        switch (name) {
            case "todoQuery":
                return todoQuery(u, "code");
            case "warnQuery":
                return todoQuery(u, "system");
            default:
                throw new Reply(404, "no such interface: " + api, 404);
        }
    }

    private synchronized JsonElement todoQuery(User u, String keyName) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject t : todos.getOrDefault(u.id, new ArrayList<>())) {
            counts.merge(t.get("system").getAsString(), t.get("num").getAsInt(), Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty(keyName, e.getKey());
            item.addProperty("count", e.getValue());
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    synchronized JsonElement system(User u, String system, String method, JsonObject p) {
        switch (system) {
            case "MAINWORK":
                if ("/penddingNum".equals(method)) {
                    JsonArray list = new JsonArray();
                    for (JsonObject t : todos.getOrDefault(u.id, new ArrayList<>())) {
                        list.add(t);
                    }
                    JsonObject o = new JsonObject();
                    o.add("list", list);
                    return o;
                }
                break;
            case "MOM":
                return moments.handle(u, method, p);
            case "GMC":
                if ("/getToltalData".equals(method)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("target", "1000");
                    o.addProperty("total", "800");
                    o.addProperty("completionRate", "80%");
                    o.addProperty("monthlyAccumulation", "120");
                    o.addProperty("yearToYear", "+5%");
                    return o;
                }
                break;
            default:
                break;
        }
        throw new Reply(404, "system " + system + " has no method " + method);
    }
}
