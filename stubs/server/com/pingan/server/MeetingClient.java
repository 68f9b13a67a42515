// Stand-in for another user's meeting client (a second device) against the meeting server stand-in.
package com.pingan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Logs in as the app does (createtoken, then /ctl/ws until OPENWS), joins a room by number and
 * publishes audio and video (ADDROOM, then an OFFER to itself), turns its microphone on or off (SILENCE)
 * and leaves it (LEAVEROOM).
 */
public class MeetingClient {
    private final OkHttpClient http = new OkHttpClient();
    private final CountDownLatch opened = new CountDownLatch(1);
    private WebSocket socket;
    private String sessionId;
    private String userId;
    private int sequence;
    private final java.util.concurrent.BlockingQueue<String> created = new java.util.concurrent.LinkedBlockingQueue<>();

    /** Logs the user in to the server with the app's sysID and secret key; returns once the server's OPENWS came. */
    public static MeetingClient login(String loginId) throws Exception {
        MeetingClient c = new MeetingClient();
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sysID", "YOUR_PRIVATE_SYS_ID").addFormDataPart("secretKey", "YOUR_PRIVATE_SECRET_KEY")
                .addFormDataPart("sdkType", "2").build();
        try (Response r = c.http.newCall(new Request.Builder().url(MeetingServer.url() + "/ctl/auth/createtoken").post(form).build()).execute()) {
            String token = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("body").get("token").getAsString();
            String query = URLEncoder.encode("sdkType=android&userId=" + loginId + "&token=" + token, "UTF-8");
            c.socket = c.http.newWebSocket(new Request.Builder().url(MeetingServer.url() + "/ctl/ws?" + query).build(), c.listener());
        }
        if (!c.opened.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("no OPENWS");
        return c;
    }

    public String userId() {
        return userId;
    }

    /** Starts a meeting (CREATEROOM), joins it and returns its number. */
    public String create(String subject) throws InterruptedException {
        JsonObject d = new JsonObject();
        d.addProperty("roomType", "meeting");
        d.addProperty("subject", subject);
        send("CREATEROOM", d);
        String roomNo = created.poll(10, TimeUnit.SECONDS);
        join(roomNo);
        return roomNo;
    }

    public void join(String roomNo) {
        JsonObject d = new JsonObject();
        d.addProperty("roomNo", roomNo);
        d.addProperty("inRoom", "Y");
        send("ADDROOM", d);
    }

    /** Opens a whiteboard in the room (CREATEWHITEBOARD, then WHITEBOARD open with its number). */
    public void openWhiteboard() {
        send("CREATEWHITEBOARD", new JsonObject());
    }

    /** Turns its microphone on or off as the app does (SILENCE naming itself). */
    public void openMicrophone(boolean open) {
        JsonArray self = new JsonArray();
        self.add(userId);
        JsonObject d = new JsonObject();
        d.addProperty("silence", open ? "N" : "Y");
        d.add("dstUserIds", self);
        send("SILENCE", d);
    }

    public void leave() {
        JsonObject d = new JsonObject();
        d.addProperty("hangupCode", "0");
        send("LEAVEROOM", d);
    }

    private void send(String command, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", sessionId);
        o.addProperty("command", command);
        o.addProperty("sequence", String.valueOf(System.currentTimeMillis() * 1000 + (++sequence)));
        o.add("data", data);
        socket.send(o.toString());
    }

    private WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                String command = frame.get("command").getAsString();
                if ("OPENWS".equals(command) && frame.has("data")) {
                    sessionId = frame.getAsJsonObject("data").get("sessionId").getAsString();
                    userId = frame.getAsJsonObject("data").get("userId").getAsString();
                    opened.countDown();
                } else if ("CREATEROOM".equals(command) && frame.has("data")) {
                    created.add(frame.getAsJsonObject("data").get("roomNo").getAsString());
                } else if ("CREATEWHITEBOARD".equals(command) && frame.has("data")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("roomNo", frame.getAsJsonObject("data").get("roomNo").getAsString());
                    d.addProperty("action", "open");
                    send("WHITEBOARD", d);
                } else if ("ADDROOM".equals(command) && "0000".equals(frame.get("resultCode").getAsString())) {
                    JsonObject relay = new JsonObject();
                    relay.addProperty("type", "offer");
                    relay.addProperty("sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\na=sendrecv\r\na=msid:" + userId + " audio0\r\na=rtpmap:111 opus/48000/2\r\n"
                            + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\na=sendrecv\r\na=msid:" + userId + " video0\r\na=rtpmap:96 VP8/90000\r\n");
                    JsonObject d = new JsonObject();
                    d.addProperty("dstUserId", userId);
                    d.addProperty("restartICE", "N");
                    d.add("relayObj", relay);
                    send("OFFER", d);
                }
            }
        };
    }
}
