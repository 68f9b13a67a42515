// Stand-in for the io.rong IM SDK: an encrypted (secret chat) session; its target id is
// "<own session id>;;;<peer user id>".
package io.rong.imlib.model;

public class RCEncryptedSession {
    private String targetId;
    private String remoteEncId;
    private int encStatus;

    public RCEncryptedSession(String targetId, String remoteEncId, int encStatus) {
        this.targetId = targetId;
        this.remoteEncId = remoteEncId;
        this.encStatus = encStatus;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getRemoteEncId() {
        return remoteEncId;
    }

    public int getEncStatus() {
        return encStatus;
    }

    public void setEncStatus(int encStatus) {
        this.encStatus = encStatus;
    }
}
