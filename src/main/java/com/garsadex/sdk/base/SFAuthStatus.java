package com.garsadex.sdk.base;

/**
 * 认证状态
 */
public enum SFAuthStatus {
    AuthStatusNone(0),
    AuthStatusAuthing(1),
    AuthStatusPrimaryAuthOK(2),
    AuthStatusAuthOk(3),
    AuthStatusLogout(4);

    private final int value;

    SFAuthStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static SFAuthStatus valueOf(int value) {
        for (SFAuthStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("unknown auth status: " + value);
    }
}
