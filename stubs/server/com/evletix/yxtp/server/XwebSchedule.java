// Stand-in for the schedule system behind the xweb proxy (SCHEDULE): events added, changed and removed in a user's calendar
// (the same events the SCHEDULEQUERY system lists), and the leaders a secretary arranges events for.
package com.evletix.yxtp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.evletix.yxtp.server.XwebData.User;
import com.evletix.yxtp.server.XwebServer.Reply;

public class XwebSchedule {

    private final XwebSystems systems;
    /** secretary login name -> login names of the leaders */
    private final Map<String, Set<String>> secretaries = new LinkedHashMap<>();
    private int nextId = 1;

    XwebSchedule(XwebSystems systems) {
        this.systems = systems;
    }

    public synchronized void addSecretary(String secretary, String leader) {
        secretaries.computeIfAbsent(secretary, k -> new LinkedHashSet<>()).add(leader);
    }

    /** The events in a user's calendar: {id, title, location, body, dtstart, dtend, alarms, alarmoffset, from}. */
    public synchronized List<JsonObject> events(String loginName) {
        return new ArrayList<>(systems.events.getOrDefault(systems.data.user(loginName).id, new ArrayList<>()));
    }

    synchronized JsonElement handle(User u, String method, JsonObject p) {
        switch (method) {
            case "/getLeaderList": {
                JsonArray leaders = new JsonArray();
                for (String name : secretaries.getOrDefault(u.loginName, new LinkedHashSet<>())) {
                    JsonObject l = new JsonObject();
                    l.addProperty("userName", systems.data.user(name).name);
                    l.addProperty("userLoginName", name);
                    leaders.add(l);
                }
                JsonObject o = new JsonObject();
                o.addProperty("isSecretary", leaders.size() > 0);
                o.add("leaderList", leaders);
                return o;
            }
            case "/saveEvent":
                return save(u, p);
            default:
                throw new Reply(404, "schedule has no method " + method);
        }
    }

    private JsonElement save(User u, JsonObject p) {
        String owner = p.has("loginname") ? p.get("loginname").getAsString() : u.loginName;
        if (!owner.equals(u.loginName) && !secretaries.getOrDefault(u.loginName, new LinkedHashSet<>()).contains(owner)) {
            throw new Reply(403, "无权为" + owner + "安排日程");
        }
        User ownerUser = systems.data.user(owner);
        if (ownerUser == null) {
            throw new Reply(404, "no such user " + owner);
        }
        List<JsonObject> list = systems.events.computeIfAbsent(ownerUser.id, k -> new ArrayList<>());
        String aore = p.get("aore").getAsString();
        JsonObject event = null;
        if ("1".equals(aore)) {
            event = new JsonObject();
            event.addProperty("id", "E" + nextId++);
            list.add(event);
        } else {
            String id = p.get("id").getAsString();
            for (JsonObject e : list) {
                if (id.equals(e.get("id").getAsString())) {
                    event = e;
                }
            }
            if (event == null) {
                throw new Reply(404, "no such event " + id);
            }
            if ("3".equals(aore)) {
                list.remove(event);
                return new JsonObject();
            }
        }
        if (p.get("dtstart").getAsString().compareTo(p.get("dtend").getAsString()) >= 0) {
            throw new Reply(400, "结束时间必须晚于开始时间");
        }
        for (String key : new String[]{"title", "location", "body", "dtstart", "dtend", "alarms", "alarmoffset", "from"}) {
            event.addProperty(key, p.has(key) ? p.get(key).getAsString() : "");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", event.get("id").getAsString());
        return o;
    }
}
