package com.garsadex.sdk.base;

/**
 * 更新策略的结果
 */
public enum SFUpdatePolicyErrorCode {
    UPDATE_POLICY_SUCCESS(0),
    UPDATE_POLICY_INVALID(1),
    UPDATE_POLICY_UNKNOWN_ERROR(2);

    private final int value;

    SFUpdatePolicyErrorCode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static SFUpdatePolicyErrorCode valueOf(int value) {
        for (SFUpdatePolicyErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UPDATE_POLICY_UNKNOWN_ERROR;
    }
}
