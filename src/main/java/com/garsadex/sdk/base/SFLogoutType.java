package com.garsadex.sdk.base;

/**
 * 下线原因
 */
public enum SFLogoutType {
    /** 用户主动注销 */
    LOGOUT_TYPE_USER(1),
    /** 被其他登录挤下线 */
    LOGOUT_TYPE_KICKED(-1);

    private final int value;

    SFLogoutType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static SFLogoutType valueOf(int value) {
        return value == LOGOUT_TYPE_KICKED.value ? LOGOUT_TYPE_KICKED : LOGOUT_TYPE_USER;
    }
}
