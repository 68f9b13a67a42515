/*
 * Builds whiteboard signalling messages and hands them to the socket state machine as JSON text.
 * Each public method fixes a command name and an optional payload. send wraps that payload in an
 * envelope with the session id, the command and a fresh sequence number, reports the message to
 * Monitor and then passes it on.
 */
package com.pingan.pfmcwhiteboard;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.Monitor;
import com.pingan.pfmcbase.signaling.Signal;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板信令的发送
 */
public class WhiteboardSignaler implements Signal {

    public void sendCreate() {
        send("CREATEWHITEBOARD", new JSONObject());
    }

    public void sendAdd(String roomNo) {
        JSONObject argus = new JSONObject();
        putSafe(argus, "roomNo", roomNo);
        send("ADDWHITEBOARD", argus);
    }

    public void sendLeave() {
        // Null data leaves the "data" key out of the envelope entirely.
        send("LEAVEWHITEBOARD", null);
    }

    public void sendSync() {
        send("SYNCWHITEBOARD", null);
    }

    public void sendDraw(JSONObject data) {
        send("DRAWWHITEBOARD", data);
    }

    public void sendRecall(JSONObject data) {
        send("RECALLWHITEBOARD", data);
    }

    public void sendClear() {
        send("CLEARWHITEBOARD", null);
    }

    public void sendData(JSONObject data) {
        try {
            send("WHITEBOARD", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send(String cmd, JSONObject data) {
        // The same sequence value is used as the Monitor request id, which ties the report to the
        // sent message.
        String rid = "" + Lsdk.sequence();
        String uid = "";
        // Example: a payload whose dstUserId is "[u1]" gives Monitor the uid "u1". When data is
        // null or has no dstUserId, the exception is swallowed and the uid stays empty.
        try {
            uid = data.getString("dstUserId").replace("[", "").replace("]", "");
        } catch (Exception e) {
        }
        Monitor.sendSignal(uid, cmd, rid);
        JSONObject json = new JSONObject();
        putSafe(json, "sessionId", PFMCBase.data().getSessionId());
        putSafe(json, "command", cmd);
        putSafe(json, "sequence", rid);
        if (data != null) {
            putSafe(json, "data", data);
        }
        sendSocketMessage(json.toString());
    }

    private void sendSocketMessage(String data) {
        StateManager.onSocketState(State110.sendMessage, new StateData().setData(data));
    }

    /**
     * A JSONException is rethrown unchecked, so a bad value aborts the whole send rather than
     * dropping one key.
     */
    private void putSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
