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
    final XwebMail mail;
    final XwebSchedule schedule;
    final XwebVoicePrint voicePrint;

    XwebSystems(XwebData data) {
        this.data = data;
        moments = new XwebMoments(data);
        mail = new XwebMail(data);
        voicePrint = new XwebVoicePrint(data);
        schedule = new XwebSchedule(this);
    }

    public XwebSchedule schedule() {
        return schedule;
    }

    public XwebMoments moments() {
        return moments;
    }

    public XwebMail mail() {
        return mail;
    }

    /** News of the intranet portal: {id, title, imgUrl}. */
    final List<JsonObject> news = new ArrayList<>();
    /** Schedule events per user: {title, location, dtstart, dtend} ("yyyy-MM-dd HH:mm"). */
    final Map<Integer, List<JsonObject>> events = new LinkedHashMap<>();

    public synchronized void addNews(String title) {
        JsonObject n = new JsonObject();
        n.addProperty("id", Integer.toString(news.size() + 1));
        n.addProperty("title", title);
        n.addProperty("imgUrl", "");
        news.add(n);
    }

    public synchronized void addEvent(String loginName, String title, String location, String start, String end) {
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("location", location);
        e.addProperty("dtstart", start);
        e.addProperty("dtend", end);
        events.computeIfAbsent(data.user(loginName).id, k -> new ArrayList<>()).add(e);
    }

    private JsonElement schedules(User u, JsonObject p) {
        String from = p.get("sdate").getAsString().substring(0, 16);
        String to = p.get("edate").getAsString().substring(0, 16);
        int count = p.has("count") ? p.get("count").getAsInt() : 20;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events.getOrDefault(u.id, new ArrayList<>())) {
            String start = e.get("dtstart").getAsString();
            if (e.get("dtend").getAsString().compareTo(from) >= 0 && start.compareTo(to) <= 0) {
                list.add(e);
            }
        }
        list.sort((a, b) -> a.get("dtstart").getAsString().compareTo(b.get("dtstart").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject e : list.subList(0, Math.min(count, list.size()))) {
            out.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("list", out);
        return o;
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

    /** An attachment by its address, also when the address comes RSA-encrypted. */
    synchronized byte[] attachment(String url) {
        if (url == null) {
            return null;
        }
        byte[] bytes = attachments.get(url);
        if (bytes == null) {
            try {
                bytes = attachments.get(data.server.rsaDecrypt(url));
            } catch (Exception e) {
                bytes = null;
            }
        }
        return bytes;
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
        if (api.startsWith("ccchat/")) {
            // the moments interfaces also answer at xweb directly (ApiService's ccchat calls)
            return moments().handle(u, "/api/v1/" + api, call.body);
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
            case "VOICEPRINT":
                return voicePrint.handle(u, method, p);
            case "EMAIL":
                return mail.handle(u, p);
            case "SCHEDULE":
                return schedule.handle(u, method, p);
            case "SCHEDULEQUERY":
                if (p.has("method") && "EventForPortalJsonpForCNTP".equals(p.get("method").getAsString())) {
                    return schedules(u, p);
                }
                return mail.password(u, p);
            case "PORTAL":
                if ("/list.do".equals(method)) {
                    JsonObject o = new JsonObject();
                    JsonArray list = new JsonArray();
                    int size = p.has("pagesize") ? p.get("pagesize").getAsInt() : 4;
                    for (int i = news.size() - 1; i >= 0 && list.size() < size; i--) {
                        list.add(news.get(i));
                    }
                    o.add("msgList", list);
                    return o;
                }
                break;
            case "GMC":
                if ("/getToltalData".equals(method)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("TARGET", "1000");
                    o.addProperty("TOTAL", "800");
                    o.addProperty("REACH_RATE", "80%");
                    o.addProperty("MTD", "120");
                    o.addProperty("Y2Y", "+5%");
                    return o;
                }
                break;
            default:
                break;
        }
        throw new Reply(404, "system " + system + " has no method " + method);
    }
}
