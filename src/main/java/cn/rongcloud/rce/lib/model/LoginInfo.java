/*
 * Holds the result of a login: the staff record read from the "staff" key, a token, unlock expiry
 * time, retry count, a numeric user type and a password-security level. Each value is exposed
 * through a read-only getter.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {
    @SerializedName("staff")
    private StaffInfo staffInfo;
    private String token;
    private long unlock_expired_time;
    private long retry_count;
    private int user_type;
    /**
     * Starts at -1, so getPwdSecurity returns -1 whenever the loaded data carries no value for it.
     */
    private int password_security = -1;
    public long getUnlockExpiredTime() {
        return unlock_expired_time;
    }

    public long getRetryCount() {
        return retry_count;
    }

    public String getToken() {
        return token;
    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    public int getPwdSecurity() {
        return password_security;
    }
    public boolean getMobileAccess() {
        // Dereferences staffInfo, so staffInfo must be non-null. Returns true only when the
        // staff's mobile-access value is exactly 1; for example, 0 or 2 give false.
        return staffInfo.getMobileAccess() == 1;
    }
}
