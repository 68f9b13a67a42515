package com.garsadex.sdk.base;

/**
 * 认证类型, 每种认证对应网关的一个认证路径
 */
public enum SFAuthType {
    AUTH_TYPE_NONE(-1),
    AUTH_TYPE_CERTIFICATE(0),
    AUTH_TYPE_PASSWORD(1),
    AUTH_TYPE_SMS(2),
    AUTH_TYPE_RADIUS(3),
    AUTH_TYPE_TOKEN(4),
    AUTH_TYPE_RAND_CODE(5),
    AUTH_TYPE_RENEW_PASSWORD(6),
    AUTH_TYPE_TICKET(7),
    AUTH_TYPE_UNKNOWN(100);

    private final int value;

    SFAuthType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static SFAuthType valueOf(int value) {
        for (SFAuthType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return AUTH_TYPE_UNKNOWN;
    }
}
