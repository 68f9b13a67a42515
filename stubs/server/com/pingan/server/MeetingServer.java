// Stand-in for the meeting control server (REST /ctl/* and WebSocket signalling /ctl/ws) on loopback.
package com.pingan.server;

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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Keeps registered apps, issued tokens, signalling sessions, rooms with their members and their
 * published media, booked meetings and a call log. Rooms act as SFU: a client's OFFER to itself
 * publishes, an OFFER naming another member subscribes to that member's published tracks; the
 * ANSWER and a loopback ICE candidate come back as pushes.
 */
public class MeetingServer extends Dispatcher {
    public static final int PORT = 18083;
    private static MeetingServer instance;

    /** sysID -> secretKey of the apps allowed to create tokens (the app's own settings). */
    final Map<String, String> apps = new LinkedHashMap<>();
    /** sysID -> the app's number, the prefix of its users' ids ("<number>_<login id>"). */
    final Map<String, String> appNos = new LinkedHashMap<>();
    /** sysId -> HMAC key of the REST booking API. */
    final Map<String, String> signingKeys = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();        // token -> sysID
    final Map<String, Session> sessions = new LinkedHashMap<>();     // sessionId -> session
    final Map<String, Room> rooms = new LinkedHashMap<>();           // roomNo -> room
    final Set<String> users = new LinkedHashSet<>();                 // every user that opened a socket
    final List<JsonObject> callLog = new ArrayList<>();
    private final AtomicInteger roomNos = new AtomicInteger(80001000);
    private MockWebServer server;

    public static synchronized MeetingServer start() {
        if (instance == null) {
            MeetingServer s = new MeetingServer();
            s.apps.put("YOUR_PRIVATE_SYS_ID", "YOUR_PRIVATE_SECRET_KEY");
            s.apps.put("YOUR_PUBLIC_SYS_ID", "YOUR_PUBLIC_SECRET_KEY");
            s.appNos.put("YOUR_PRIVATE_SYS_ID", "100966");
            s.appNos.put("YOUR_PUBLIC_SYS_ID", "100967");
            s.signingKeys.put("YOUR_SYS_ID", "YOUR_SIGNING_KEY");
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

    static final class Session {
        String id;
        String userId;
        WebSocket socket;
        String roomNo;
        final Map<String, String> published = new LinkedHashMap<>(); // kind -> track id
    }

    static final class Room {
        String roomNo;
        String roomId;
        String subject;
        String roomType;
        String sponsor;
        String presenterId;
        String startTime;
        int duration;
        int maxSize = 100;
        boolean locked;
        boolean booked;
        boolean polycom;
        final Map<String, String> silence = new LinkedHashMap<>();
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
    }

    // ---------------------------------------------------------------- REST

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String p = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        Map<String, String> q = query(path.contains("?") ? path.substring(path.indexOf('?') + 1) : "");
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            q.putAll(multipart(body, type));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(query(body));
        }
        switch (p) {
            case "/ctl/ws":
                return openSocket(path.contains("?") ? path.substring(path.indexOf('?') + 1) : "");
            case "/ctl/auth/createtoken":
                return createToken(q);
            case "/ctl/user/loginOut":
                sessions.remove(q.get("sessionId"));
                return json(result("0000", "成功", null));
            case "/ctl/mc/v1/orderMeeting":
                return orderMeetingRest(request.getHeader("sysId"), request.getHeader("signature"), body);
            case "/ctl/demo/getUserList":
                JsonArray list = new JsonArray();
                for (String u : users) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", u);
                    o.addProperty("userName", u);
                    o.addProperty("online", online(u) ? "Y" : "N");
                    list.add(o);
                }
                return json(result("0000", "成功", list));
            case "/ctl/demo/calllog": {
                // The demo's call log: the ended rooms of this user, of the asked type (mcu / meeting).
                JsonArray logs = new JsonArray();
                String uid = q.get("userId");
                String logType = q.get("type");
                for (JsonObject l : callLog) {
                    boolean member = uid == null || ("," + l.get("members").getAsString() + ",").contains("," + uid + ",");
                    if (member && (logType == null || logType.equals(l.get("roomType").getAsString()))) logs.add(l);
                }
                JsonObject logBody = new JsonObject();
                logBody.add("callLog", logs);
                return json(result("0000", "成功", logBody));
            }
            case "/ctl/demo/getMeetingList":
                return json(result("0000", "成功", meetingList(q.get("userId"), q.get("queryType"))));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse createToken(Map<String, String> form) {
        String sysID = form.get("sysID");
        if (sysID == null || !apps.containsKey(sysID) || !apps.get(sysID).equals(form.get("secretKey"))) {
            return json(result("0101", "sysID或secretKey错误", null));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, sysID);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        JsonObject ws = new JsonObject();
        ws.addProperty("internetWssUrl", "ws://127.0.0.1:" + PORT + "/ctl/ws");
        body.add("wsUrlDTO", ws);
        return json(result("0000", "成功", body));
    }

    private MockResponse orderMeetingRest(String sysId, String signature, String body) {
        JsonObject resp = new JsonObject();
        String key = sysId == null ? null : signingKeys.get(sysId);
        if (key == null || signature == null || !signature.equals(hmac(key, body))) {
            resp.addProperty("code", "0607");
            resp.addProperty("message", "签名错误");
            return json(resp);
        }
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        Room room = newRoom(str(req, "subject"), "meeting", str(req, "sponsor"));
        room.booked = true;
        room.startTime = str(req, "startTime");
        room.duration = req.has("duration") ? req.get("duration").getAsInt() : 10;
        room.maxSize = req.has("roomMaxSize") ? req.get("roomMaxSize").getAsInt() : 6;
        resp.addProperty("code", "0000");
        resp.addProperty("message", "成功");
        JsonObject b = new JsonObject();
        b.addProperty("roomId", room.roomId);
        b.addProperty("roomNo", room.roomNo);
        resp.add("body", b);
        return json(resp);
    }

    private JsonArray meetingList(String userId, String queryType) {
        JsonArray list = new JsonArray();
        for (Room r : rooms.values()) {
            if (!r.booked || userId == null || !(userId.equals(r.sponsor) || r.invited.contains(userId))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("roomNo", r.roomNo);
            o.addProperty("subject", r.subject);
            o.addProperty("sponsor", r.sponsor);
            o.addProperty("presenter", r.presenterId == null ? r.sponsor : r.presenterId);
            o.addProperty("curStatus", r.members.isEmpty() ? "0301" : "0302");
            o.addProperty("startTime", r.startTime == null ? now() : r.startTime);
            o.addProperty("peopleNum", r.invited.size() + 1);
            o.addProperty("callType", "video");
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- WebSocket

    private MockResponse openSocket(String rawQuery) {
        String decoded;
        try {
            decoded = URLDecoder.decode(rawQuery, "UTF-8");
        } catch (Exception e) {
            decoded = rawQuery;
        }
        Map<String, String> q = query(decoded);
        Session resumed = q.get("sessionId") == null ? null : sessions.get(q.get("sessionId"));
        if (resumed == null && (q.get("token") == null || !tokens.containsKey(q.get("token")) || q.get("userId") == null)) {
            return new MockResponse().setResponseCode(401);
        }
        final Session session = resumed != null ? resumed : new Session();
        if (resumed == null) {
            session.id = UUID.randomUUID().toString().replace("-", "");
            session.userId = appNos.get(tokens.get(q.get("token"))) + "_" + q.get("userId");
            // A second login of the same user kicks the first one (0102).
            for (Session other : new ArrayList<>(sessions.values())) {
                if (other.userId.equals(session.userId) && other.socket != null) {
                    JsonObject kick = new JsonObject();
                    kick.addProperty("command", "CLOSEWS");
                    kick.addProperty("resultCode", "0102");
                    kick.addProperty("resultMsg", "账号在其他设备登录");
                    other.socket.send(kick.toString());
                    sessions.remove(other.id);
                }
            }
            sessions.put(session.id, session);
            users.add(session.userId);
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (MeetingServer.this) {
                    session.socket = webSocket;
                    JsonObject open = new JsonObject();
                    open.addProperty("command", "OPENWS");
                    if (resumed != null) {
                        open.addProperty("resultCode", "0000");
                        open.addProperty("resultMsg", "成功");
                    } else {
                        JsonObject d = new JsonObject();
                        d.addProperty("sessionId", session.id);
                        d.addProperty("username", session.userId);
                        d.addProperty("userId", session.userId);
                        d.addProperty("credential", UUID.randomUUID().toString());
                        d.add("interTurns", new JsonArray());
                        d.add("intraTurns", new JsonArray());
                        d.addProperty("mediaGateMode", "JANUS");
                        d.addProperty("timestamp", System.currentTimeMillis());
                        open.add("data", d);
                    }
                    webSocket.send(open.toString());
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (MeetingServer.this) {
                    onFrame(session, text);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (MeetingServer.this) {
                    if (session.socket == webSocket) session.socket = null;
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                onClosed(webSocket, 1006, String.valueOf(t));
            }
        });
    }

    void onFrame(Session s, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String command = str(frame, "command");
        String seq = str(frame, "sequence");
        JsonObject d = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        if (command == null) {
            return;
        }
        switch (command) {
            case "HEARTBEAT":
                reply(s, command, seq, "0000", null);
                break;
            case "CREATEROOM": {
                Room r = newRoom(str(d, "subject"), str(d, "roomType"), s.userId);
                if (d.has("roomMaxSize")) r.maxSize = d.get("roomMaxSize").getAsInt();
                s.roomNo = r.roomNo;
                JsonObject data = new JsonObject();
                data.addProperty("roomNo", r.roomNo);
                data.addProperty("roomId", r.roomId);
                data.addProperty("subject", r.subject);
                data.addProperty("multiTrack", false);
                data.addProperty("initTime", now());
                reply(s, command, seq, "0000", data);
                break;
            }
            case "ADDROOM":
                addRoom(s, seq, d);
                break;
            case "INROOM": {
                Room r = rooms.get(s.roomNo);
                if (r == null) {
                    reply(s, command, seq, "0300", null);
                } else {
                    enter(s, r);
                    reply(s, command, seq, "0000", roomData(r, s.userId));
                }
                break;
            }
            case "OFFER":
                offer(s, seq, d);
                break;
            case "ICECANDIDATE":
            case "WEBRTCUP":
            case "RESTARTICE":
            case "TRANSFERICE":
                reply(s, command, seq, "0000", null);
                break;
            case "LEAVEROOM":
                leave(s, str(d, "hangupCode"));
                reply(s, command, seq, "0000", null);
                break;
            case "GETROOMUSERLIST": {
                Room r = rooms.get(s.roomNo);
                JsonObject data = new JsonObject();
                JsonArray arr = new JsonArray();
                if (r != null) {
                    for (String m : r.members) {
                        if (m.equals(s.userId)) continue;
                        JsonObject u = new JsonObject();
                        u.addProperty("userId", m);
                        arr.add(u);
                    }
                }
                data.add("users", arr);
                reply(s, command, seq, "0000", data);
                break;
            }
            case "ORDERMEETING": {
                Room r = newRoom(str(d, "subject"), "meeting", s.userId);
                r.booked = true;
                r.startTime = str(d, "startTime");
                r.duration = d.has("duration") ? Integer.parseInt(d.get("duration").getAsString()) : 0;
                if (d.has("subUserIds")) {
                    for (JsonElement e : asArray(d.get("subUserIds"))) r.invited.add(e.getAsString());
                }
                JsonObject data = new JsonObject();
                data.addProperty("roomNo", r.roomNo);
                data.addProperty("subject", r.subject);
                reply(s, command, seq, "0000", data);
                break;
            }
            case "CANCELMEETING": {
                Room r = rooms.get(str(d, "roomNo"));
                if (r == null || !r.booked || !s.userId.equals(r.sponsor)) {
                    reply(s, command, seq, "0300", null);
                } else {
                    rooms.remove(r.roomNo);
                    reply(s, command, seq, "0000", null);
                }
                break;
            }
            case "LOCKMEETING": {
                Room r = rooms.get(s.roomNo);
                if (r != null) {
                    r.locked = "Y".equals(str(d, "lock"));
                    pushRoom(r, s.userId, command, d);
                }
                reply(s, command, seq, r == null ? "0300" : "0000", null);
                break;
            }
            case "SILENCE":
            case "SILENCEALL":
            case "CHANGEPRESENTER":
            case "REMOVEATTENDEE":
            case "SCREENSHARE":
            case "CAMERASWITCHCHANGE":
            case "ROOMMESSAGE":
            case "WHITEBOARD":
                roomCommand(s, command, seq, d);
                break;
            case "PSTNCALL": {
                // The phone gateway takes each number of a caller in a room and starts dialling it;
                // no phone network is here, so a call stays "calling".
                Room r = rooms.get(s.roomNo);
                JsonArray result = new JsonArray();
                for (JsonElement e : asArray(d.get("phones"))) {
                    String phone = e.getAsString().trim();
                    JsonObject one = new JsonObject();
                    one.addProperty("userId", phone);
                    one.addProperty("code", r == null ? "1108" : phone.isEmpty() ? "1107" : "0000");
                    one.addProperty("msg", r == null ? "不在同一房间" : phone.isEmpty() ? "号码为空" : "成功");
                    result.add(one);
                }
                JsonObject data = new JsonObject();
                data.add("result", result);
                reply(s, command, seq, "0000", data);
                for (JsonElement e : result) {
                    JsonObject one = e.getAsJsonObject();
                    if (!"0000".equals(one.get("code").getAsString())) continue;
                    JsonObject st = new JsonObject();
                    st.addProperty("dstUserId", one.get("userId").getAsString());
                    st.addProperty("status", "calling");
                    push(s.userId, "PSTNSTATUS", st);
                }
                break;
            }
            case "CREATEWHITEBOARD":
            case "ADDWHITEBOARD": {
                // A whiteboard is a room of its own; opening it in a meeting is the WHITEBOARD command.
                JsonObject data = new JsonObject();
                data.addProperty("roomNo", "CREATEWHITEBOARD".equals(command) ? "wb" + roomNos.incrementAndGet() : str(d, "roomNo"));
                reply(s, command, seq, "0000", data);
                break;
            }
            case "MESSAGE": {
                JsonObject push = new JsonObject();
                push.addProperty("dstUserId", s.userId);
                push.addProperty("content", str(d, "content"));
                boolean sent = push(str(d, "dstUserId"), command, push);
                reply(s, command, seq, sent ? "0000" : "0801", null);
                break;
            }
            case "INVITEROOM": {
                Room r = rooms.get(str(d, "roomNo"));
                if (r == null) {
                    reply(s, command, seq, "0300", null);
                    break;
                }
                for (JsonElement e : asArray(d.get("dstUserId"))) {
                    r.invited.add(e.getAsString());
                    JsonObject push = new JsonObject();
                    push.addProperty("dstUserId", s.userId);
                    push.addProperty("roomNo", r.roomNo);
                    push.addProperty("roomType", r.roomType);
                    push.addProperty("callType", str(d, "callType"));
                    push(e.getAsString(), command, push);
                }
                reply(s, command, seq, "0000", null);
                break;
            }
            case "ACCEPT":
            case "CANCEL": {
                JsonObject push = d.deepCopy();
                String to = str(d, "dstUserId");
                push.addProperty("dstUserId", s.userId);
                push(to, command, push);
                reply(s, command, seq, "0000", null);
                break;
            }
            default:
                reply(s, command, seq, "0000", null);
        }
    }

    private void addRoom(Session s, String seq, JsonObject d) {
        String roomNo = str(d, "roomNo");
        boolean polycom = "janus-polycom".equals(str(d, "roomType"));
        Room r = roomNo == null ? null : rooms.get(roomNo);
        if (polycom) {
            // A Polycom number dials the MCU room of that number; an unknown number gets status 3.
            if (r == null) {
                reply(s, "ADDROOM", seq, "0000", new JsonObject());
                JsonObject st = new JsonObject();
                st.addProperty("dstUserId", roomNo);
                st.addProperty("status", 3);
                push(s.userId, "POLYCOMSTATUS", st);
                return;
            }
            r.polycom = true;
        }
        if (r == null) {
            reply(s, "ADDROOM", seq, "0300", null);
            return;
        }
        if (r.members.contains(s.userId)) {
            reply(s, "ADDROOM", seq, "0302", null);
            return;
        }
        if (r.locked) {
            reply(s, "ADDROOM", seq, "0325", null);
            return;
        }
        if (r.members.size() >= r.maxSize) {
            reply(s, "ADDROOM", seq, "0301", null);
            return;
        }
        leave(s, null);
        s.roomNo = r.roomNo;
        boolean in = "Y".equals(str(d, "inRoom")) || polycom;
        JsonObject data = roomData(r, s.userId);
        if (in) {
            enter(s, r);
            data.addProperty("inRoom", "Y");
        } else {
            data.addProperty("inRoom", "N");
        }
        if (polycom) {
            data = new JsonObject();
            data.addProperty("roomId", r.roomId);
            data.addProperty("roomNo", r.roomNo);
            data.addProperty("multiTrack", false);
        }
        reply(s, "ADDROOM", seq, "0000", data);
    }

    private void enter(Session s, Room r) {
        if (r.members.add(s.userId)) {
            s.roomNo = r.roomNo;
            if (r.presenterId == null) r.presenterId = s.userId;
            JsonObject push = new JsonObject();
            push.addProperty("dstUserId", s.userId);
            push.addProperty("roomUserType", s.userId.equals(r.presenterId) ? "presenter" : "attendee");
            pushRoom(r, s.userId, "INROOM", push);
        }
    }

    private void leave(Session s, String hangupCode) {
        Room r = s.roomNo == null ? null : rooms.get(s.roomNo);
        s.roomNo = null;
        s.published.clear();
        if (r == null || !r.members.remove(s.userId)) {
            return;
        }
        JsonObject push = new JsonObject();
        push.addProperty("dstUserId", s.userId);
        push.addProperty("hangupCode", hangupCode == null ? "0" : hangupCode);
        pushRoom(r, s.userId, "LEAVEROOM", push);
        if (s.userId.equals(r.presenterId)) {
            r.presenterId = r.members.isEmpty() ? null : r.members.iterator().next();
        }
        if (r.members.isEmpty()) {
            JsonObject log = new JsonObject();
            log.addProperty("roomNo", r.roomNo);
            log.addProperty("subject", r.subject);
            log.addProperty("members", String.join(",", r.invited) + "," + r.sponsor + "," + s.userId);
            log.addProperty("peopleNum", String.valueOf(r.invited.size() + 1));
            log.addProperty("sponsor", r.sponsor);
            log.addProperty("dateStart", r.startTime == null ? now() : r.startTime);
            log.addProperty("roomStatus", "0");
            log.addProperty("callType", "video");
            log.addProperty("roomType", r.roomType != null && r.roomType.contains("meeting") ? "meeting" : "mcu");
            log.addProperty("endTime", now());
            callLog.add(log);
            if (!r.booked) rooms.remove(r.roomNo);
        }
    }

    private JsonObject roomData(Room r, String self) {
        JsonObject data = new JsonObject();
        data.addProperty("roomNo", r.roomNo);
        data.addProperty("roomId", r.roomId);
        data.addProperty("subject", r.subject);
        data.addProperty("presenterId", r.presenterId == null ? self : r.presenterId);
        data.addProperty("silence", r.silence.containsKey("*") ? r.silence.get("*") : "N");
        data.addProperty("startTime", r.startTime == null ? now() : r.startTime);
        data.addProperty("multiTrack", false);
        JsonArray ids = new JsonArray();
        JsonArray users = new JsonArray();
        for (String m : r.members) {
            if (m.equals(self)) continue;
            ids.add(m);
            JsonObject u = new JsonObject();
            u.addProperty("userId", m);
            u.addProperty("silence", r.silence.containsKey(m) ? r.silence.get(m) : "N");
            u.addProperty("cameraState", "Y");
            u.addProperty("roomUserType", m.equals(r.presenterId) ? "presenter" : "attendee");
            users.add(u);
        }
        data.add("userIds", ids);
        data.add("users", users);
        return data;
    }

    /** OFFER to oneself publishes; OFFER naming a member subscribes to what that member publishes. */
    private void offer(Session s, String seq, JsonObject d) {
        String dst = str(d, "dstUserId");
        JsonObject relay = d.has("relayObj") ? d.getAsJsonObject("relayObj") : null;
        String sdp = relay == null ? null : str(relay, "sdp");
        Room r = s.roomNo == null ? null : rooms.get(s.roomNo);
        if (sdp == null || !sdp.startsWith("v=0")) {
            reply(s, "OFFER", seq, "0400", null);
            return;
        }
        boolean publish = s.userId.equals(dst);
        Session publisher = publish ? s : sessionOf(dst);
        if (!publish && (r == null || publisher == null || !r.members.contains(dst))) {
            reply(s, "OFFER", seq, "0300", null);
            return;
        }
        if (publish) {
            s.published.clear();
            s.published.putAll(Sdp.sentTracks(sdp));
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("dstUserId", dst);
        reply(s, "OFFER", seq, "0000", ok);
        JsonObject answer = new JsonObject();
        answer.addProperty("dstUserId", dst);
        if (d.has("label")) answer.add("label", d.get("label"));
        JsonObject ra = new JsonObject();
        ra.addProperty("type", "answer");
        ra.addProperty("sdp", Sdp.answer(sdp, publish ? null : publisher.published, dst));
        answer.add("relayObj", ra);
        push(s.userId, "ANSWER", answer);
        JsonObject ice = new JsonObject();
        ice.addProperty("dstUserId", dst);
        JsonObject ri = new JsonObject();
        ri.addProperty("sdpMLineIndex", 0);
        ri.addProperty("sdpMid", Sdp.firstMid(sdp));
        // A real SFU gives candidates at which it takes media. This one names UDP on the control
        // server's own port, where MockWebServer listens only over TCP, so connectivity checks
        // sent to it get no answer.
        ri.addProperty("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 " + PORT + " typ host generation 0");
        ice.add("relayObj", ri);
        push(s.userId, "ICECANDIDATE", ice);
    }

    private void roomCommand(Session s, String command, String seq, JsonObject d) {
        Room r = s.roomNo == null ? null : rooms.get(s.roomNo);
        if (r == null) {
            reply(s, command, seq, "0300", null);
            return;
        }
        JsonObject push = d.deepCopy();
        push.addProperty("dstUserId", s.userId);
        switch (command) {
            case "SILENCE":
            case "SILENCEALL":
                // The notice names who made the change (the clients read it as the operator).
                push.addProperty("silenceAction", s.userId);
                if (d.has("dstUserIds")) {
                    for (JsonElement e : asArray(d.get("dstUserIds"))) r.silence.put(e.getAsString(), str(d, "silence"));
                } else {
                    r.silence.put("*", str(d, "silence"));
                }
                break;
            case "CHANGEPRESENTER":
                r.presenterId = str(d, "presenterId");
                break;
            case "REMOVEATTENDEE":
                for (JsonElement e : asArray(d.get("removeUserIds"))) {
                    Session o = sessionOf(e.getAsString());
                    if (o != null && r.roomNo.equals(o.roomNo)) {
                        JsonObject rm = new JsonObject();
                        rm.addProperty("dstUserId", s.userId);
                        JsonObject reason = new JsonObject();
                        reason.addProperty("code", "0815");
                        rm.add("reason", reason);
                        push(o.userId, "REMOVEROOM", rm);
                        leave(o, "0815");
                    }
                }
                break;
            default:
                break;
        }
        pushRoom(r, s.userId, command, push);
        reply(s, command, seq, "0000", null);
    }

    // ---------------------------------------------------------------- helpers

    private Room newRoom(String subject, String roomType, String sponsor) {
        Room r = new Room();
        r.roomNo = String.valueOf(roomNos.incrementAndGet());
        r.roomId = UUID.randomUUID().toString().replace("-", "");
        r.subject = subject;
        r.roomType = roomType == null ? "meeting" : roomType;
        r.sponsor = sponsor;
        rooms.put(r.roomNo, r);
        return r;
    }

    private Session sessionOf(String userId) {
        for (Session s : sessions.values()) {
            if (s.userId.equals(userId)) return s;
        }
        return null;
    }

    /** The rooms a user started, each as "roomType/maxSize". */
    public synchronized List<String> roomsOf(String sponsor) {
        List<String> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (sponsor.equals(r.sponsor)) list.add(r.roomType + "/" + r.maxSize);
        }
        return list;
    }

    /** The members of a room, none when there is no such room. */
    public synchronized List<String> members(String roomNo) {
        Room r = rooms.get(roomNo);
        return r == null ? new ArrayList<String>() : new ArrayList<>(r.members);
    }

    public synchronized boolean online(String userId) {
        Session s = sessionOf(userId);
        return s != null && s.socket != null;
    }

    private void reply(Session s, String command, String seq, String code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        if (seq != null) o.addProperty("sequence", seq);
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", "0000".equals(code) ? "成功" : "失败");
        if (data != null) o.add("data", data);
        if (s.socket != null) s.socket.send(o.toString());
    }

    private boolean push(String userId, String command, JsonObject data) {
        Session s = userId == null ? null : sessionOf(userId);
        if (s == null || s.socket == null) return false;
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        o.add("data", data);
        return s.socket.send(o.toString());
    }

    private void pushRoom(Room r, String except, String command, JsonObject data) {
        for (String m : r.members) {
            if (!m.equals(except)) push(m, command, data);
        }
    }

    private static JsonArray asArray(JsonElement e) {
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        for (String v : e.getAsString().split(",")) if (!v.isEmpty()) a.add(v);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject result(String code, String msg, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        if (body != null) o.add("body", body);
        return o;
    }

    private static MockResponse json(JsonObject o) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8").setBody(o.toString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder b = new StringBuilder();
            for (byte x : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            try {
                m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                m.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        return m;
    }

    static Map<String, String> multipart(String body, String contentType) {
        Map<String, String> m = new LinkedHashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            m.put(name.group(1), value);
        }
        return m;
    }
}
