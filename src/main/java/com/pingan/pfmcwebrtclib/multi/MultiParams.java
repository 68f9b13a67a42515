/*
 * Collects the settings for creating a conference room: call type, invited user ids, PSTN numbers,
 * server mode and maximum room size. Defaults are video, empty lists, MCU and 6. Setters that
 * return this can be chained, and a null argument to setCallType, setServerMode(ServerMode),
 * addUids or addPstn leaves the current value unchanged.
 */
package com.pingan.pfmcwebrtclib.multi;

import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcwebrtclib.state.ServerMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiParams implements Serializable {

    private CallType callType = CallType.video;
    private List<String> uids = new ArrayList<>();
    private List<String> pstn = new ArrayList<>();

    private ServerMode serverMode = ServerMode.MCU;
    private int roomMaxSize = 6;

    /**
     * Replaces the list outright, unlike addUids, which appends to the current list.
     */
    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public List<String> getPstn() {
        return pstn;
    }

    public ServerMode getServerMode() {
        return serverMode;
    }

    /**
     * Maps a server name to a mode: "KMS" gives MCU and "Janus" gives SFU. Any other string leaves
     * the mode as it was.
     */
    public MultiParams setServerMode(String serverModeStr) {

        switch (serverModeStr) {
            case "KMS":
                setServerMode(ServerMode.MCU);
                break;

            case "Janus":
                setServerMode(ServerMode.SFU);
                break;
        }

        return this;
    }

    public int getRoomMaxSize() {
        return roomMaxSize;
    }

    public void setRoomMaxSize(int roomMaxSize) {
        this.roomMaxSize = roomMaxSize;
    }

    public MultiParams setServerMode(ServerMode serverMode) {
        if (serverMode != null)
            this.serverMode = serverMode;
        return this;
    }

    public CallType getCallType() {
        return this.callType;
    }

    public MultiParams setCallType(CallType type) {
        if (type == null) return this;
        this.callType = type;
        return this;
    }

    public List<String> getUids() {
        return uids;
    }

    public MultiParams addUids(List<String> userIds) {
        if (userIds == null) return this;
        this.uids.addAll(userIds);
        return this;
    }

    public MultiParams addPstn(String number) {
        if (number == null) return this;
        this.pstn.add(number);
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("roomMaxSize:");
        sb.append(roomMaxSize);
        sb.append(",");
        sb.append(callType.getContent());
        sb.append(",");
        // Each user id is followed by a space, so the text ends with a space whenever there are
        // ids; PSTN numbers and server mode are not printed.
        for (int i = 0; i < uids.size(); i++) {
            sb.append(uids.get(i));
            sb.append(" ");
        }
        return sb.toString();
    }
}
