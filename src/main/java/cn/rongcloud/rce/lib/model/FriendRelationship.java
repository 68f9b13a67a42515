package cn.rongcloud.rce.lib.model;

/**
 * How the current user stands with another user: friend or not, and the pending request if any.
 */
public class FriendRelationship {
    /**
     * staffInfo has a setter but no getter.
     */
    private StaffInfo staffInfo;
    private boolean friend;
    private FriendStatus status;
    private String content;
    private String requestId;

    /**
     * Only friend is set here. status, content and requestId stay null until set, and status stays
     * null when there is no request.
     */
    public FriendRelationship(boolean friend) {
        this.friend = friend;
    }

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public FriendStatus getStatus() {
        return status;
    }

    public void setStatus(FriendStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
