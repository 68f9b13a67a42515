// Stand-in for the voice-print system behind the xweb proxy ("VOICEPRINT"): a plain speech engine that
// accepts well-formed WAV recordings of 2 to 10 s; it recognises no speech and tells no voices apart.
package com.evletix.yxtp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.evletix.yxtp.server.XwebData.User;
import com.evletix.yxtp.server.XwebServer.Reply;

/**
 * A session starts with a text to read (one for each recording); enrolment needs five accepted
 * recordings, steps 1 to 5 in order. Verification needs an enrolled user and an accepted recording.
 */
public class XwebVoicePrint {

    static final int STEPS = 5;
    final XwebData data;
    /** session -> {user, text}. */
    final Map<String, Object[]> sessions = new LinkedHashMap<>();
    /** user -> the last enrolment step accepted in order. */
    final Map<String, Integer> steps = new LinkedHashMap<>();
    final Map<String, Long> enrolled = new LinkedHashMap<>();

    XwebVoicePrint(XwebData data) {
        this.data = data;
    }

    public synchronized boolean enrolled(String loginName) {
        return enrolled.containsKey(loginName);
    }

    /** Seconds of a 16-bit PCM WAV recording, or -1 when it is none. */
    static double seconds(byte[] wav) {
        if (wav == null || wav.length < 44 || !new String(wav, 0, 4).equals("RIFF") || !new String(wav, 8, 4).equals("WAVE")) {
            return -1;
        }
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = b.getInt(28);
        return byteRate <= 0 ? -1 : (wav.length - 44) / (double) byteRate;
    }

    private boolean accepted(String filePath) {
        double s = seconds(filePath == null ? null : data.file(filePath));
        return s >= 2 && s <= 10;
    }

    private Object[] session(User u, JsonObject p) {
        Object[] s = sessions.get(p.has("session") ? p.get("session").getAsString() : "");
        if (s == null || !s[0].equals(u.loginName)) {
            throw new Reply(400, "会话已失效");
        }
        return s;
    }

    synchronized JsonElement handle(User u, String method, JsonObject p) {
        String name = method.substring(method.lastIndexOf('/') + 1);
        JsonObject o = new JsonObject();
        switch (name) {
            case "text": {
                String session = UUID.randomUUID().toString();
                String text = String.format(Locale.ROOT, "%08d", data.random.nextInt(100000000));
                sessions.put(session, new Object[]{u.loginName, text});
                o.addProperty("text", text);
                o.addProperty("session", session);
                return o;
            }
            case "exist":
                o.addProperty("exist", enrolled(u.loginName));
                return o;
            case "asrupload": {
                Object[] s = session(u, p);
                boolean ok = accepted(p.get("filePath").getAsString());
                int step = Integer.parseInt(p.get("step").getAsString());
                if (ok && (step == 1 || step == steps.getOrDefault(u.loginName, 0) + 1)) {
                    steps.put(u.loginName, step);
                }
                o.addProperty("asr", ok ? (String) s[1] : "");
                o.addProperty("asrResult", ok);
                o.addProperty("replayIsSecure", ok);
                o.addProperty("synthesisIsSecure", ok);
                return o;
            }
            case "enroll": {
                if (steps.getOrDefault(u.loginName, 0) < STEPS) {
                    throw new Reply(400, "录音不足 " + STEPS + " 段");
                }
                steps.remove(u.loginName);
                enrolled.put(u.loginName, System.currentTimeMillis());
                o.addProperty("valid_duration", 365L * 24 * 3600);
                return o;
            }
            case "verify": {
                session(u, p);
                boolean ok = enrolled(u.loginName) && accepted(p.get("filePath").getAsString());
                o.addProperty("result", ok);
                o.addProperty("token", ok ? UUID.randomUUID().toString() : "");
                o.addProperty("score", ok ? 1.0 : 0.0);
                o.addProperty("replayIsSecure", ok);
                o.addProperty("synthesisIsSecure", ok);
                o.addProperty("asrResult", ok);
                return o;
            }
            case "delete":
                enrolled.remove(u.loginName);
                return o;
            default:
                throw new Reply(404, "voiceprint has no method " + name);
        }
    }
}
