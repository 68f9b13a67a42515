package cn.rongcloud.rce.lib.model;

/**
 * State of a friend request; the number is the status value the server sends.
 */
public enum FriendStatus {
    INVITE(0),
    INVITED(1),
    ACCEPT(2),
    ACCEPTED(3),
    TIME_OUT(4);

    private int value;

    FriendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for an unknown or null code.
     */
    public static FriendStatus getFriendStatus(Integer value) {
        if (value == null) {
            return null;
        }
        for (FriendStatus status : values()) {
            // status.value is an int and value is an Integer, so this compare unboxes. The null
            // check above keeps it from throwing NullPointerException.
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
