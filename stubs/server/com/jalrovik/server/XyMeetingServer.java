// Stand-in for the XY meeting cloud on loopback: the external REST API (create_meeting, meetingStatus, signed
// with the enterprise token), the NemoSDK's account / call endpoints (/sdk/*) and the content server.
package com.jalrovik.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Keeps the enterprises allowed to call the REST API, the SDK accounts (one per external user id), and the
 * meetings with their participants. A dial string "prefix##room#psw##server" reaches a gateway room, made on
 * first call.
 */
public class XyMeetingServer extends Dispatcher {
    public static final int PORT = 18084;
    private static final String REST = "/api/rest/external/";
    private static XyMeetingServer instance;

    /** enterpriseId -> token that signs its REST calls. */
    final Map<String, String> enterprises = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();    // externalUserId -> account
    final Map<String, Meeting> meetings = new LinkedHashMap<>();    // meeting number -> meeting
    private final AtomicLong userIds = new AtomicLong(1000);
    private final AtomicInteger numbers = new AtomicInteger(910000001);
    private final AtomicInteger participantIds = new AtomicInteger(1);
    private final Gson gson = new Gson();
    private MockWebServer server;

    static final class Account {
        long userId;
        String externalUserId;
        String displayName;
        String callNumber;
    }

    static final class Participant {
        int participantId;
        Account account;
        boolean audioMute;
        boolean videoMute;
    }

    /** Content another participant shares: the latest frame, as JPEG slices. */
    static final class SharedContent {
        String key;
        long seq;
        int width;
        int height;
        int sliceWidth;
        int sliceHeight;
        Map<Integer, byte[]> slices;
    }

    final Map<String, SharedContent> contents = new LinkedHashMap<>();  // res_id -> content

    static final class Meeting {
        String number;
        String name;
        long startTime;
        long endTime;
        final Map<Integer, Participant> participants = new LinkedHashMap<>();
    }

    public static synchronized XyMeetingServer start() {
        if (instance == null) {
            XyMeetingServer s = new XyMeetingServer();
            s.enterprises.put("YOUR_XY_EXT_ID", "YOUR_XY_TOKEN");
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

    /** Another user's device joining a meeting, as its SDK would. Returns its participant id. */
    public synchronized int join(String number, String externalUserId, String displayName) {
        return addParticipant(meetings.get(number), account(externalUserId, displayName)).participantId;
    }

    /**
     * Another participant shares a new frame of content res_id, cut into JPEG slices (index -> bytes). Content
     * shared in a meeting has the meeting's number as its res_id.
     */
    public synchronized void shareContent(String resId, String key, int width, int height, int sliceWidth, int sliceHeight,
                                          Map<Integer, byte[]> slices) {
        SharedContent content = contents.get(resId);
        if (content == null) {
            content = new SharedContent();
            contents.put(resId, content);
        }
        content.key = key;
        content.seq++;
        content.width = width;
        content.height = height;
        content.sliceWidth = sliceWidth;
        content.sliceHeight = sliceHeight;
        content.slices = new LinkedHashMap<>(slices);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().readUtf8();
        try {
            if (path.equals("/content_server/v1/getcontent")) {
                return content(url, body);
            }
            if (path.startsWith(REST)) {
                return rest(request, url, path.substring(REST.length()), body);
            }
            JsonObject json = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            switch (path) {
                case "/sdk/login":
                    return login(json);
                case "/sdk/call":
                    return call(json);
                case "/sdk/hangup":
                    return hangup(json);
                case "/sdk/state":
                    return state(json);
                case "/sdk/roster":
                    return roster(url.queryParameter("number"));
                case "/sdk/content":
                    return contentState(url.queryParameter("number"));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (RuntimeException e) {
            return error(400, "INVALID_PARAM");
        }
    }

    // ---- REST ----

    private MockResponse rest(RecordedRequest request, HttpUrl url, String api, String body) {
        String enterpriseId = url.queryParameter("enterpriseId");
        String token = enterpriseId == null ? null : enterprises.get(enterpriseId);
        if (token == null) {
            return error(403, "unknown enterprise");
        }
        // the client signs the url it sends (at the configured address), without the signature parameter
        String signed = url() + url.encodedPath() + "?enterpriseId=" + enterpriseId;
        if (!sign(body.isEmpty() ? null : body, request.getMethod(), token, signed).equals(url.queryParameter("signature"))) {
            return error(401, "bad signature");
        }
        if (api.equals("v2/create_meeting") && "POST".equals(request.getMethod())) {
            JsonObject req = gson.fromJson(body, JsonObject.class);
            Meeting meeting = new Meeting();
            meeting.number = String.valueOf(numbers.getAndIncrement());
            meeting.name = req.get("meetingName").getAsString();
            meeting.startTime = req.get("startTime").getAsLong();
            meeting.endTime = req.get("endTime").getAsLong();
            meetings.put(meeting.number, meeting);
            JsonObject resp = new JsonObject();
            resp.addProperty("meetingNumber", meeting.number);
            resp.addProperty("meetingName", meeting.name);
            return json(200, resp);
        }
        String[] parts = api.split("/");
        if (parts.length == 4 && parts[0].equals("v1") && parts[1].equals("conferenceControl") && parts[3].equals("meetingStatus")) {
            Meeting meeting = meetings.get(parts[2]);
            if (meeting == null) {
                return error(404, "no such meeting");
            }
            JsonArray list = new JsonArray();
            for (Participant p : meeting.participants.values()) {
                JsonObject device = new JsonObject();
                device.addProperty("externalUserId", p.account.externalUserId);
                device.addProperty("participantId", String.valueOf(p.participantId));
                JsonObject status = new JsonObject();
                status.addProperty("name", p.account.displayName);
                status.addProperty("muteStatus", p.audioMute ? 1 : 0);
                status.add("device", device);
                list.add(status);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("meetingNumber", meeting.number);
            resp.add("deviceStatusList", list);
            return json(200, resp);
        }
        return new MockResponse().setResponseCode(404);
    }

    static String sign(String content, String method, String token, String url) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sign = mac.doFinal((method + "\n" + url + "\n" + (content == null ? "" : content)).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(sign);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- content sharing ----

    /** The current frame as a zip (metadata.txt and the slices), or 204 when the client already has it. */
    private MockResponse content(HttpUrl url, String key) {
        SharedContent content = contents.get(url.queryParameter("res_id"));
        if (content == null) {
            return error(404, "NO_CONTENT");
        }
        if (!content.key.equals(key)) {
            return error(403, "BAD_KEY");
        }
        if (String.valueOf(content.seq).equals(url.queryParameter("origin_seq"))) {
            return new MockResponse().setResponseCode(204);
        }
        JsonObject names = new JsonObject();
        for (Integer index : content.slices.keySet()) {
            names.addProperty(String.valueOf(index), "slice_" + index + ".jpg");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("seq", content.seq);
        payload.addProperty("width", content.width);
        payload.addProperty("height", content.height);
        payload.addProperty("sliceWidth", content.sliceWidth);
        payload.addProperty("sliceHeight", content.sliceHeight);
        payload.add("slices", names);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", "frames");
        envelope.addProperty("payload", payload.toString());
        okio.Buffer zip = new okio.Buffer();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip.outputStream())) {
            out.putNextEntry(new java.util.zip.ZipEntry("metadata.txt"));
            out.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<Integer, byte[]> slice : content.slices.entrySet()) {
                out.putNextEntry(new java.util.zip.ZipEntry("slice_" + slice.getKey() + ".jpg"));
                out.write(slice.getValue());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/zip").setBody(zip);
    }

    // ---- SDK ----

    private MockResponse login(JsonObject req) {
        String extId = req.has("extId") && !req.get("extId").isJsonNull() ? req.get("extId").getAsString() : null;
        if (extId == null || !enterprises.containsKey(extId)) {
            return error(401, "UNAUTHORIZED");
        }
        String externalUserId = req.get("externalUserId").getAsString();
        if (externalUserId.isEmpty()) {
            return error(400, "INVALID_PARAM");
        }
        Account account = account(externalUserId, req.get("displayName").getAsString());
        JsonObject resp = new JsonObject();
        resp.addProperty("userId", account.userId);
        resp.addProperty("callNumber", account.callNumber);
        resp.addProperty("displayName", account.displayName);
        return json(200, resp);
    }

    private MockResponse call(JsonObject req) {
        Account account = byUserId(req.get("userId").getAsLong());
        if (account == null) {
            return error(401, "NOT_LOGGED_IN");
        }
        Meeting meeting = dial(req.get("number").getAsString());
        if (meeting == null) {
            return error(404, "INVALID_NUMBER");
        }
        for (Participant p : meeting.participants.values()) {
            if (p.account == account) {
                return error(409, "ALREADY_IN_CALL");
            }
        }
        Participant p = addParticipant(meeting, account);
        p.audioMute = req.has("audioMute") && req.get("audioMute").getAsBoolean();
        p.videoMute = req.has("videoMute") && req.get("videoMute").getAsBoolean();
        JsonObject resp = new JsonObject();
        resp.addProperty("participantId", p.participantId);
        resp.addProperty("meetingNumber", meeting.number);
        return json(200, resp);
    }

    private MockResponse hangup(JsonObject req) {
        Participant p = participant(req);
        if (p == null) {
            return error(404, "NOT_IN_CALL");
        }
        meetings.get(number(req)).participants.remove(p.participantId);
        return json(200, new JsonObject());
    }

    private MockResponse state(JsonObject req) {
        Participant p = participant(req);
        if (p == null) {
            return error(404, "NOT_IN_CALL");
        }
        p.audioMute = req.get("audioMute").getAsBoolean();
        p.videoMute = req.get("videoMute").getAsBoolean();
        return json(200, new JsonObject());
    }

    private MockResponse roster(String number) {
        Meeting meeting = number == null ? null : dial(number);
        if (meeting == null) {
            return error(404, "INVALID_NUMBER");
        }
        JsonArray list = new JsonArray();
        for (Participant p : meeting.participants.values()) {
            JsonObject roster = new JsonObject();
            roster.addProperty("deviceName", p.account.displayName);
            roster.addProperty("deviceId", p.account.externalUserId);
            roster.addProperty("participantId", p.participantId);
            roster.addProperty("audioMute", p.audioMute);
            roster.addProperty("videoMute", p.videoMute);
            list.add(roster);
        }
        return new MockResponse().setResponseCode(200).setBody(list.toString());
    }

    /** Whether content is shared in the meeting, and where its frames are fetched. */
    private MockResponse contentState(String number) {
        Meeting meeting = number == null ? null : dial(number);
        if (meeting == null) {
            return error(404, "INVALID_NUMBER");
        }
        SharedContent content = contents.get(meeting.number);
        JsonObject state = new JsonObject();
        state.addProperty("state", content == null ? "CONTENT_STATE_IDLE" : "CONTENT_STATE_RECEIVING");
        state.addProperty("resId", meeting.number);
        state.addProperty("key", content == null ? "" : content.key);
        state.addProperty("serverUrl", url());
        return json(200, state);
    }

    // ---- state ----

    private Account account(String externalUserId, String displayName) {
        Account account = accounts.get(externalUserId);
        if (account == null) {
            account = new Account();
            account.userId = userIds.incrementAndGet();
            account.externalUserId = externalUserId;
            account.callNumber = String.valueOf(100000000L + account.userId);
            accounts.put(externalUserId, account);
        }
        account.displayName = displayName;
        return account;
    }

    private Account byUserId(long userId) {
        for (Account account : accounts.values()) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    /** A meeting number, or a gateway dial string "[prefix##]room[#psw]##server". */
    private Meeting dial(String number) {
        int server = number.lastIndexOf("##");
        if (server < 0) {
            return meetings.get(number);
        }
        String room = number.substring(0, server);
        int prefix = room.indexOf("##");
        if (prefix >= 0) {
            room = room.substring(prefix + 2);
        }
        int psw = room.indexOf('#');
        if (psw >= 0) {
            room = room.substring(0, psw);
        }
        String key = room + "@" + number.substring(server + 2);
        Meeting meeting = meetings.get(key);
        if (meeting == null && !room.isEmpty()) {
            meeting = new Meeting();
            meeting.number = key;
            meeting.name = room;
            meetings.put(key, meeting);
        }
        return meeting;
    }

    private String number(JsonObject req) {
        Meeting meeting = dial(req.get("number").getAsString());
        return meeting == null ? null : meeting.number;
    }

    private Participant participant(JsonObject req) {
        Account account = byUserId(req.get("userId").getAsLong());
        String number = number(req);
        if (account == null || number == null) {
            return null;
        }
        for (Participant p : meetings.get(number).participants.values()) {
            if (p.account == account) {
                return p;
            }
        }
        return null;
    }

    private Participant addParticipant(Meeting meeting, Account account) {
        Participant p = new Participant();
        p.participantId = participantIds.getAndIncrement();
        p.account = account;
        meeting.participants.put(p.participantId, p);
        return p;
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("reason", reason);
        return json(code, body);
    }
}
