/*
 * Represents one platform's presence as a platform key, a LOGIN_STATUS and an update time.
 * Equality goes by platform name alone and ignores case, so two entries for the same platform are
 * equal even with different statuses or times. Ordering goes by update time alone, oldest first.
 */
package cn.rongcloud.rce.lib.model;

import android.support.annotation.NonNull;

public class LoginStatus implements Comparable<LoginStatus> {
    public static final String LOGIN_PLATFORM_PC = "Login_Status_PC";
    public static final String LOGIN_PLATFORM_WEB = "Login_Status_Web";
    public static final String LOGIN_PLATFORM_MOBILE = "Login_Status_Mobile";

    public static final String LOGIN_STATUS_ONLINE = "online";
    public static final String LOGIN_STATUS_OFFLINE = "offline";
    public static final String LOGIN_STATUS_BUSY = "busy";
    public static final String LOGIN_STATUS_LEFT = "left";
    private String platform;
    private LOGIN_STATUS status = LOGIN_STATUS.offline;
    private long updateDt;


    public LoginStatus(String platform, LOGIN_STATUS status, long updateDt) {
        this.platform = platform;
        this.status = status;
        this.updateDt = updateDt;
    }

    public enum LOGIN_STATUS {
        online("online"),
        offline("offline"),
        busy("busy"),
        /**
         * The wire string for left is "leave", and fromString matches against these wire strings,
         * not against the constant names.
         */
        left("leave");

        private String status = "offline";

        LOGIN_STATUS(String status) {
            this.status = status;
        }


        /**
         * Does a case-insensitive linear search over the wire strings. For example, "ONLINE" gives
         * online and "Leave" gives left, while any unmatched or null input gives null, so callers
         * must handle a null result.
         */
        public static LOGIN_STATUS fromString(String status) {
            for (LOGIN_STATUS l : LOGIN_STATUS.values()) {
                if (l.status.equalsIgnoreCase(status)) {
                    return l;
                }
            }
            return null;
        }
    }

    public String getPlatform() {
        return platform;
    }

    public LOGIN_STATUS getStatus() {
        return status;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LoginStatus) {
            // A null platform makes the object unequal to everything, itself included.
            if(platform != null) {
                return platform.equalsIgnoreCase(((LoginStatus) obj).getPlatform());
            }
        }
        return false;
    }

    @Override
    public int compareTo(@NonNull LoginStatus another) {
        // Uses explicit comparisons instead of subtracting the longs, which avoids overflow and
        // the bits lost when casting a long difference to int. For example, 5 compared with 9
        // gives -1.
        if(updateDt>another.updateDt) {
            return 1;
        } else if(updateDt<another.updateDt) {
            return -1;
        } else {
            return 0;
        }
    }
}
